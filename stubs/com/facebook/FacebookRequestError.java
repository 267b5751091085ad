/*
 * Stand-in for the Facebook SDK's FacebookRequestError: a Graph error with its category and the
 * texts meant for the user.
 */
package com.facebook;

/**
 * Holds a Graph error's fields; getException builds a new exception on each call, where the SDK
 * returns the one it keeps.
 */
public final class FacebookRequestError {

    public enum Category {
        LOGIN_RECOVERABLE, OTHER, TRANSIENT
    }

    private final Category category;
    private final String errorMessage;
    private final String errorUserTitle;
    private final String errorUserMessage;

    public FacebookRequestError(Category category, String errorMessage, String errorUserTitle, String errorUserMessage) {
        this.category = category;
        this.errorMessage = errorMessage;
        this.errorUserTitle = errorUserTitle;
        this.errorUserMessage = errorUserMessage;
    }

    public Category getCategory() {
        return category;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorUserTitle() {
        return errorUserTitle;
    }

    public String getErrorUserMessage() {
        return errorUserMessage;
    }

    public FacebookException getException() {
        return new FacebookServiceException(this, errorMessage);
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: category: " + category + ", errorMessage: " + errorMessage + "}";
    }
}
