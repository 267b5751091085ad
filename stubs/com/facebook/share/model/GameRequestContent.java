/*
 * Stand-in for the Facebook SDK's GameRequestContent: a game request (message, recipients as a
 * comma-separated id list, action type, object id) built with Builder.
 */
package com.facebook.share.model;

public final class GameRequestContent {

    public enum ActionType {
        SEND, ASKFOR, TURN
    }

    private final String message;
    private final String to;
    private final ActionType actionType;
    private final String objectId;

    private GameRequestContent(Builder builder) {
        message = builder.message;
        to = builder.to;
        actionType = builder.actionType;
        objectId = builder.objectId;
    }

    public String getMessage() {
        return message;
    }

    public String getTo() {
        return to;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getObjectId() {
        return objectId;
    }

    public static class Builder {
        private String message;
        private String to;
        private ActionType actionType;
        private String objectId;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
