/*
 * Stand-in for the Facebook SDK's GameRequestContent: a game request (message, recipients as a
 * comma-separated id list, action type, object id) built with Builder. Nothing is sent, so none
 * of them is kept.
 */
package com.facebook.share.model;

public final class GameRequestContent {

    public enum ActionType {
        SEND, ASKFOR, TURN
    }

    private GameRequestContent(Builder builder) {
    }

    public static class Builder {

        public Builder setMessage(String message) {
            return this;
        }

        public Builder setTo(String to) {
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            return this;
        }

        public Builder setObjectId(String objectId) {
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
