/*
 * Privacy levels for a video, each paired with string and icon resources for display. Only DISABLE
 * has a short title that differs from its full title; the other three reuse one string for both.
 */
package privacy;

import com.vimeocreate.videoeditor.moviemaker.R;

public enum VideoPrivacy {
    ANYBODY(R.string.fragment_video_settings_public, R.string.fragment_video_settings_public, R.string.fragment_video_settings_anyone_can_see, R.drawable.ic_globe),
    DISABLE(R.string.fragment_video_settings_privacy_hide_from_vimeo, R.string.fragment_video_settings_privacy_hide, R.string.fragment_video_settings_privacy_hide_from_vimeo_notice, R.drawable.ic_eye_hide),
    UNLISTED(R.string.fragment_video_settings_private_link, R.string.fragment_video_settings_private_link, R.string.fragment_video_settings_private_link_notice, R.drawable.ic_lock_dark),
    NOBODY(R.string.fragment_video_settings_private, R.string.fragment_video_settings_private, R.string.fragment_video_settings_only_me_can_see, R.drawable.ic_privacy_only_me);
    
    public final int descriptionRes;
    public final int iconRes;
    public final int shortTitleRes;
    public final int titleRes;

    /**
     * The arguments arrive as title, short title, description, icon, which differs from the field
     * declaration order above, so new constants must follow this signature.
     */
    VideoPrivacy(int titleRes, int shortTitleRes, int descriptionRes, int iconRes) {
        this.titleRes = titleRes;
        this.shortTitleRes = shortTitleRes;
        this.descriptionRes = descriptionRes;
        this.iconRes = iconRes;
    }
}
