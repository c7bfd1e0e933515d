/*
 * Two parcelable singleton choices for sharing, a link or a file, under one sealed type.
 */
package overflow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ShareDestination : Parcelable {

    @Parcelize
    object ShareLinkOption : ShareDestination()

    @Parcelize
    object ShareFileOption : ShareDestination()

}
