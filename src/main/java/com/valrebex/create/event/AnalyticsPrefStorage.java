package com.valrebex.create.event;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Analytics values kept between launches: whether the app was launched before and the last sign-in
 * provider. The app session id lives as long as this (single) instance, i.e. one app process.
 */
public class AnalyticsPrefStorage {

    private static final String PREFS_NAME = "analytics_prefs";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_AUTH_PROVIDER = "auth_provider";

    private final SharedPreferences prefs;
    private final String appSessionId = UUID.randomUUID().toString();

    public AnalyticsPrefStorage(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    public AuthProvider getAuthProvider() {
        String name = prefs.getString(KEY_AUTH_PROVIDER, null);
        return name == null ? null : AuthProvider.valueOf(name);
    }

    public void setAuthProvider(AuthProvider authProvider) {
        prefs.edit().putString(KEY_AUTH_PROVIDER, authProvider == null ? null : authProvider.name()).apply();
    }

    public String getAppSessionId() {
        return appSessionId;
    }
}
