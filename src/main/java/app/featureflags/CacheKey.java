package app.featureflags;

/**
 * A CacheKey pairs a flag key with its default value and an enabled flag.
 */
public enum CacheKey {
    UPLOAD_OWN_MUSIC("vc_android_upload_user_music_ip_compliant", false),
    OPEN_IMAGE_STICKER_GALLERY("vc_android_sticker_gallery", false),
    HIGHLIGHT_TEXT("vc_android_text_highlight", false),
    DROP_SHADOW("vc_android_drop_shadow", false),
    FORCE_ASSET_LOAD("vc_android_force_asset_load", false),
    FORCE_STYLE_LOAD("vc_android_force_style_load", false),
    // Whether the share screen offers Pinterest (PinterestShareFeatureManager).
    PINTEREST_SHARE("vc_android_pinterest_share", false),
    // Whether the bad footage dialog offers to send a report (FeatureToggle.showSendBadFootageReport).
    BAD_FOOTAGE_REPORT("vc_android_bad_footage_report", false),
    // Whether the home menu offers the teleprompter (zalvalix) capture (TrackStore.isEnabled).
    ZALVALIX("vc_android_zalvalix", false);

    public final String key;
    /**
     * Stored as Object although the constructor accepts only Boolean, so readers must cast. A null
     * argument is stored as null.
     */
    public final Object defaultValue;
    public final boolean enabled;

    /**
     * @param key          the flag's key
     * @param defaultValue the value used as a default
     */
    CacheKey(String key, Boolean defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        // Enabled is true for every constant. The constructor offers no way to set it otherwise.
        this.enabled = true;
    }
}
