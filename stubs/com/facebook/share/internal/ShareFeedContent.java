/*
 * Stand-in for the Facebook SDK's ShareFeedContent: a feed post built with Builder; nothing is
 * posted, so its link, name, description and picture are not kept.
 */
package com.facebook.share.internal;

public final class ShareFeedContent {

    private ShareFeedContent(Builder builder) {
    }

    public static final class Builder {

        public Builder setLink(String link) {
            return this;
        }

        public Builder setLinkName(String linkName) {
            return this;
        }

        public Builder setLinkDescription(String linkDescription) {
            return this;
        }

        public Builder setPicture(String picture) {
            return this;
        }

        public ShareFeedContent build() {
            return new ShareFeedContent(this);
        }
    }
}
