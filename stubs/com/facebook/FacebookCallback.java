// Stand-in for the Facebook SDK's login callback (com.facebook.android:facebook-core), which can't be had here.
// Declared in Java, as in the SDK, so implementations may take the arguments as nullable or not.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
