package com.valrebex.create.event

/**
 * Where the sign-in or sign-up screen was opened from; the value string is what gets reported.
 */
enum class AuthLocation(val value: String) {
    LAUNCH("launch"),
    SETTINGS("settings"),
    PURCHASE("purchase"),
    PERMISSIONS("permissions"),
    SAVE_VIDEO("save_video");
}
