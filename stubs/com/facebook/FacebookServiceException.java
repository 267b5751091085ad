/*
 * Stand-in for the Facebook SDK's FacebookServiceException: an exception carrying a request error.
 */
package com.facebook;

public class FacebookServiceException extends FacebookException {

    private final FacebookRequestError error;

    public FacebookServiceException(FacebookRequestError error, String message) {
        super(message);
        this.error = error;
    }

    public final FacebookRequestError getRequestError() {
        return error;
    }
}
