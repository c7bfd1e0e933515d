// Stand-in for the Facebook SDK's Graph response (com.facebook.android:facebook-core), which can't be had here.
package com.facebook;

public final class GraphResponse {

    private final FacebookException error;

    public GraphResponse(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
