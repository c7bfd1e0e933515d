/*
 * Lists the overflow menu actions, each with a title and an icon resource, and makes each one
 * parcelable by writing its name and reading it back with valueOf.
 */
package overflow

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.vimeocreate.videoeditor.moviemaker.R

/**
 * Each constant pairs a string resource id for its title with a drawable resource id for its icon.
 */
enum class OverflowMenuAction(@param:StringRes val titleRes : Int, @param:DrawableRes val iconRes: Int) : Parcelable {
    SHARE_VIMEO_LINK(R.string.share_action_vimeo_link, R.drawable.ic_menu_item_share),
    SHARE_VIDEO_FILE(R.string.share_action_video_file, R.drawable.ic_file_transfer),
    MORE_SHARE_OPTIONS(R.string.more_share_options, R.drawable.ic_more_share_options),
    SHARE_REVIEW_LINK(R.string.fragment_share_video_review_title, R.drawable.ic_share_review),
    EMBED(R.string.overflow_action_embed, R.drawable.ic_embed),
    DOWNLOAD(R.string.overflow_action_download, R.drawable.ic_download_new),
    EDIT(R.string.action_edit, R.drawable.ic_edit),
    DUPLICATE(R.string.video_item_make_a_copy, R.drawable.ic_duplicate),
    ANALYTICS(R.string.overflow_action_analytics, R.drawable.ic_insights),
    SETTINGS(R.string.overflow_action_settings, R.drawable.ic_settings_overflow),
    DELETE(R.string.overflow_action_delete, R.drawable.ic_delete_red),
    FACEBOOK(R.string.fragment_fb_publish_title, R.drawable.ic_pts_facebook),
    YOUTUBE(R.string.fragment_yt_publish_title, R.drawable.ic_youtube),
    INSTAGRAM(R.string.instagram, R.drawable.ic_instagram),
    PINTEREST(R.string.pinterest, R.drawable.ic_pinterest);

    companion object CREATOR : Parcelable.Creator<OverflowMenuAction> {
        override fun createFromParcel(parcel: Parcel): OverflowMenuAction {
            // For example, EDIT is written as "EDIT" and read back as EDIT. A null string throws
            // NullPointerException, and a name with no matching constant throws
            // IllegalArgumentException, so renaming a constant breaks parcels written under the
            // old name.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OverflowMenuAction?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so the contents flag is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }
}
