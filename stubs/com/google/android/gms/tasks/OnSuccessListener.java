/*
 * Stand-in for Google Play services' OnSuccessListener (the SDK is not part of this build).
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {

    void onSuccess(TResult result);
}
