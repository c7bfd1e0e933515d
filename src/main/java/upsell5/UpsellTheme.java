/*
 * Bundles color resource ids for three upsell themes; each constant passes six colors to the
 * constructor, while title, secondary and inactive text colors are white in every theme.
 */
package upsell5;

import com.vimeocreate.videoeditor.moviemaker.R;

/**
 * Color resources used by the upsell screens.
 */
public enum UpsellTheme {

    STUB(R.color.white, R.color.white, R.color.white, R.color.white, R.color.white, R.color.white),
    V5V6V8(R.color.color_upsell_frame_badge_active, R.color.color_upsell_frame_badge_inactive, 
            R.color.white, R.color.color_upsell_frame_badge_active, R.color.color_upsell_frame_badge_inactive,
            R.color.white),
    /**
     * Arguments follow constructor order, not field order: here activeFrame and inactiveBadge are
     * color_upsell_frame_badge_active, inactiveFrame and activeBadge are transparent, and both
     * activeText and background are upsell_9_inactive_frame.
     */
    V9V10(
            R.color.color_upsell_frame_badge_active,
            R.color.transparent,
            R.color.transparent,
            R.color.color_upsell_frame_badge_active,
            R.color.upsell_9_inactive_frame,
            R.color.upsell_9_inactive_frame
    );

    public final int titleColor;
    public final int activeFrameColor;
    public final int inactiveFrameColor;
    public final int secondaryColor;
    public final int activeBadgeColor;
    public final int inactiveBadgeColor;
    public final int activeTextColor;
    public final int inactiveTextColor;
    public final int backgroundColor;

    /**
     * Parameter order differs from field order, and all values are resource ids, which must be
     * resolved through Android resources before use as colors.
     */
    UpsellTheme(int activeFrameColor, int inactiveFrameColor, int activeBadgeColor,
                int inactiveBadgeColor, int activeTextColor, int backgroundColor) {
        this.titleColor = R.color.white;
        this.activeFrameColor = activeFrameColor;
        this.inactiveFrameColor = inactiveFrameColor;
        this.secondaryColor = R.color.white;
        this.activeBadgeColor = activeBadgeColor;
        this.inactiveBadgeColor = inactiveBadgeColor;
        this.activeTextColor = activeTextColor;
        this.inactiveTextColor = R.color.white;
        this.backgroundColor = backgroundColor;
    }
}
