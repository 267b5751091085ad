/*
 * Stand-in for the Facebook SDK's ShareFeedContent: a feed post (link, its name and description,
 * picture) built with Builder.
 */
package com.facebook.share.internal;

public final class ShareFeedContent {

    private final String link;
    private final String linkName;
    private final String linkDescription;
    private final String picture;

    private ShareFeedContent(Builder builder) {
        link = builder.link;
        linkName = builder.linkName;
        linkDescription = builder.linkDescription;
        picture = builder.picture;
    }

    public String getLink() {
        return link;
    }

    public String getLinkName() {
        return linkName;
    }

    public String getLinkDescription() {
        return linkDescription;
    }

    public String getPicture() {
        return picture;
    }

    public static final class Builder {
        private String link;
        private String linkName;
        private String linkDescription;
        private String picture;

        public Builder setLink(String link) {
            this.link = link;
            return this;
        }

        public Builder setLinkName(String linkName) {
            this.linkName = linkName;
            return this;
        }

        public Builder setLinkDescription(String linkDescription) {
            this.linkDescription = linkDescription;
            return this;
        }

        public Builder setPicture(String picture) {
            this.picture = picture;
            return this;
        }

        public ShareFeedContent build() {
            return new ShareFeedContent(this);
        }
    }
}
