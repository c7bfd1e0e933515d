package app.featureflags;

/**
 * An ab test name groups together a test's key and its flags.
 */
public enum ABTestName {
    SAVED_VIDEO_ACTIONS_UX("android_share_download_ux"),
    EDITOR_WYSIWYG("android_editor_wysiwyg"),
    EDITOR_TOUR_POINTS("android_new_valvono"),
    ZALVALIX("android_zalvalix"),
    CAPTURE_IN_GALLERY("android_media_modal_screen_record"),
    POST_CAPTURE_EXPERIENCE("android_post_capture_experience");

    // the key of the test
    public final String key;
    // By default an ABTestName is enabled and overridable.
    public final boolean enabled;
    public final boolean overridable;

    /**
     * Every constant gets enabled and overridable set to true. The key string is the only per-test
     * value.
     */
    ABTestName(String key) {
        this.key = key;
        this.enabled = true;
        this.overridable = true;
    }
}
