/*
 * Stand-in for the Facebook SDK's LoginResult: a finished login.
 */
package com.facebook.login;

import com.facebook.AccessToken;

public class LoginResult {

    public LoginResult(AccessToken accessToken) {
    }
}
