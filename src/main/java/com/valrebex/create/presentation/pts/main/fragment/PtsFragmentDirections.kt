/*
 * Builds navigation requests that leave the PTS screen for a confirm screen, a download dialog and
 * the Facebook and YouTube publish screens. Each companion factory wraps its inputs in a small
 * data class whose actionId names the navigation action and whose arguments getter packs the
 * inputs into a Bundle under fixed keys. A caller gets a NavDirections from the companion and
 * passes it to the navigation controller, which reads both properties. The screen that receives
 * the request must read back the same key strings.
 */
package com.valrebex.create.presentation.pts.main.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.data.PtsDestination
import com.vimeocreate.videoeditor.moviemaker.R
import java.io.Serializable

/**
 * The private constructor stops instances from being made, so the companion factories are the only
 * entry point.
 */
class PtsFragmentDirections private constructor() {
    companion object {
        /**
         * The origin is packed under "origin" and the video under "video".
         */
        fun actionPtsToPtsConfirmFragment(origin: AnalyticsOrigin, video: Video): NavDirections =
            ActionPtsToPtsConfirmFragment(origin, video)

        fun actionPtsToFacebookPublishFragment(ptsDestination: PtsDestination, video: Video): NavDirections =
            ActionPtsToFacebookPublishFragment(ptsDestination, video)

        /**
         * ActionOnlyNavDirections carries only the action id, so the dialog receives an empty
         * argument Bundle.
         */
        fun actionPtsFragmentToDownloadVideoDialogFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_ptsFragment_to_downloadVideoDialogFragment)

        fun actionPtsFragmentToYoutubePublishFragment(ptsDestination: PtsDestination, video: Video): NavDirections =
            ActionPtsFragmentToYoutubePublishFragment(ptsDestination, video)

        /**
         * The arguments match those of actionPtsToFacebookPublishFragment, but the action id
         * differs, so the two factories follow different navigation actions.
         */
        fun actionPtsFragmentToFacebookPublishFragment(ptsDestination: PtsDestination, video: Video): NavDirections =
            ActionPtsFragmentToFacebookPublishFragment(ptsDestination, video)
    }

    /**
     * Being a data class, two requests with equal origin and video are equal and share a hash
     * code.
     */
    data class ActionPtsToPtsConfirmFragment(val origin: AnalyticsOrigin, val video: Video) : NavDirections {
        override val actionId = R.id.action_pts_to_pts_confirm_fragment
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // A new Bundle is built on every read of arguments, so changes made to one
                // returned Bundle never reach the next.
                val result = Bundle()
                // Parcelable is tested first, so a type that implements both interfaces is stored
                // as Parcelable. A Kotlin enum implements Serializable, so an enum AnalyticsOrigin
                // would take the second branch.
                if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putParcelable("origin", this.origin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
                    result.putSerializable("origin", this.origin as Serializable)
                } else {
                    // The check depends only on the declared class, so this throws each time
                    // arguments is read rather than when the object is built.
                    throw UnsupportedOperationException(AnalyticsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same Parcelable-then-Serializable order is applied to the video, under the
                // key "video".
                if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                    result.putParcelable("video", this.video as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                    result.putSerializable("video", this.video as Serializable)
                } else {
                    throw UnsupportedOperationException(Video::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The Bundle always holds both keys when it is returned, because every other path
                // throws.
                return result
            }
    }

    /**
     * This request pairs a PtsDestination with a Video under the keys "ptsDestination" and
     * "video".
     */
    data class ActionPtsToFacebookPublishFragment(val ptsDestination: PtsDestination, val video: Video) : NavDirections {
        override val actionId = R.id.action_pts_to_facebook_publish_fragment
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // PtsDestination goes through the same two-way class test as the other arguments,
                // with Parcelable tried before Serializable.
                if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                    result.putParcelable("ptsDestination", this.ptsDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                    result.putSerializable("ptsDestination", this.ptsDestination as Serializable)
                } else {
                    throw UnsupportedOperationException(PtsDestination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                    result.putParcelable("video", this.video as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                    result.putSerializable("video", this.video as Serializable)
                } else {
                    throw UnsupportedOperationException(Video::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * This has the same argument layout as the Facebook requests. Only the action id points it at
     * the YouTube publish screen.
     */
    data class ActionPtsFragmentToYoutubePublishFragment(val ptsDestination: PtsDestination, val video: Video) :
        NavDirections {
        override val actionId = R.id.action_ptsFragment_to_youtubePublishFragment
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                // Building the Bundle here mirrors the other requests: a fresh instance on each
                // read, with "ptsDestination" packed before "video".
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                    result.putParcelable("ptsDestination", this.ptsDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                    result.putSerializable("ptsDestination", this.ptsDestination as Serializable)
                } else {
                    throw UnsupportedOperationException(PtsDestination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                    result.putParcelable("video", this.video as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                    result.putSerializable("video", this.video as Serializable)
                } else {
                    throw UnsupportedOperationException(Video::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * This is built by actionPtsFragmentToFacebookPublishFragment, and its action id differs from
     * the one used by ActionPtsToFacebookPublishFragment.
     */
    data class ActionPtsFragmentToFacebookPublishFragment(val ptsDestination: PtsDestination, val video: Video) :
        NavDirections {
        override val actionId = R.id.action_ptsFragment_to_facebookPublishFragment
        @Suppress("UNCHECKED_CAST")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // If PtsDestination implements neither interface, reading arguments throws before
                // the video is packed.
                if (Parcelable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                    result.putParcelable("ptsDestination", this.ptsDestination as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(PtsDestination::class.java)) {
                    result.putSerializable("ptsDestination", this.ptsDestination as Serializable)
                } else {
                    throw UnsupportedOperationException(PtsDestination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
                    result.putParcelable("video", this.video as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
                    result.putSerializable("video", this.video as Serializable)
                } else {
                    throw UnsupportedOperationException(Video::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The returned Bundle holds exactly the two keys "ptsDestination" and "video".
                return result
            }
    }
}
