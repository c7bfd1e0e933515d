// Stand-in for the Google API client's account credential (com.google.api-client:google-api-client-android),
// which can't be had here: it keeps the account and scopes it is given. Only the members the app calls.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Context;

import java.util.Collection;

public class GoogleAccountCredential {

    private final Context context;
    private final String scope;
    private String accountName;

    private GoogleAccountCredential(Context context, String scope) {
        this.context = context;
        this.scope = scope;
    }

    /** As the real one: the scope string is "oauth2:" and the scopes joined by spaces. */
    public static GoogleAccountCredential usingOAuth2(Context context, Collection<String> scopes) {
        return new GoogleAccountCredential(context, "oauth2:" + String.join(" ", scopes));
    }

    public final Context getContext() {
        return context;
    }

    public final String getScope() {
        return scope;
    }

    public final String getSelectedAccountName() {
        return accountName;
    }

    public final GoogleAccountCredential setSelectedAccountName(String accountName) {
        this.accountName = accountName;
        return this;
    }
}
