/*
 * Builds and binds RecyclerView holders for video list rows, with one subclass per row kind. Each
 * holder inflates its binding when it is constructed. Every bind first fills the shared video item
 * views through bindVideoItem, then adds the row's own listeners and visibility. Listeners are set
 * again on each bind, so a recycled holder acts on the vsid of the item it currently shows.
 */
package app.video.holders

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.VideoItemBinding
import app.ui.binding.VideoModelBinding
import app.ui.binding.VideoProcessingItemBinding
import app.video.ui.VideoUiState
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.framework.domain.model.VimeoAccountType
import com.vimeocreate.videoeditor.moviemaker.R
import androidx.viewbinding.ViewBindings
import video.list.ui.bindVideoItem

sealed class BindingViewHolder<VB : ViewBinding>(
    val binding: VB
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Rebinds the root as a VideoItemBinding on every call, so each subclass layout must contain
     * those views; statusTextView is passed through unchanged.
     */
    open fun bind(item: VideoUiState, statusTextView: TextView?) {
        VideoItemBinding.bind(binding.root).bindVideoItem(item.uiVideo, statusTextView)
    }

    class VideoModelViewHolder(
        parent: ViewGroup,
        private val itemClickAction: (String) -> Unit,
        private val settingsClickAction: (String) -> Unit,
        private val upgradeClickAction: (VimeoAccountType) -> Unit
    ) : BindingViewHolder<VideoModelBinding>(createBinding(parent)) {

        override fun bind(item: VideoUiState, statusTextView: TextView?) {
            // Passes null, so this row kind gets no status text whatever the argument is.
            super.bind(item, null)

            val uiVideo = item.uiVideo
            itemView.setOnClickListener { itemClickAction(uiVideo.vsid) }

            with(binding) {
                videoSetting.setOnClickListener { settingsClickAction(uiVideo.vsid) }

                // Uses GONE rather than INVISIBLE, so hidden icons take no space.
                facebookImageView.visibility = if (uiVideo.isFacebookPublished) View.VISIBLE else View.GONE
                youtubeImageView.visibility = if (uiVideo.isYoutubePublished) View.VISIBLE else View.GONE

                // The upgrade button is looked up through VideoItemBinding on the same root, since
                // the binding built below does not include it.
                VideoItemBinding.bind(root).videoUpgradeButton.setOnClickListener(
                    SafeClickListener {
                        upgradeClickAction(uiVideo.requiredAccountType)
                    }
                )
            }
        }

        companion object {

            const val DEFAULT_INDEX = 0

            // Views are checked in layout order; the first missing one is reported.
            private fun createBinding(parent: ViewGroup): VideoModelBinding {
                // Each lookup searches the inflated tree by id and throws with the resource name
                // when the view is absent, so a layout mismatch shows up when the holder is
                // created.
                return LayoutInflater.from(parent.context).inflate(R.layout.item_view_video_model, null, false).let { view ->
                    val facebookImageView = ViewBindings.findChildViewById<View>(view, R.id.facebook_image_view) as ImageView?
                        ?: throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(R.id.facebook_image_view)
                        )
                    // The barrier must exist but is not kept, because the binding has no slot for
                    // it.
                    ViewBindings.findChildViewById<View>(view, R.id.video_guide_end) as Barrier?
                        ?: throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.video_guide_end
                            )
                        )
                    // Throws ClassCastException if the layout root is not a ConstraintLayout.
                    val root = view as ConstraintLayout
                    val videoSetting = ViewBindings.findChildViewById<View>(view, R.id.video_setting) as ImageView?
                        ?: throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.video_setting
                            )
                        )
                    val youtubeImageView = ViewBindings.findChildViewById<View>(view, R.id.youtube_image_view) as ImageView?
                        ?: throw NullPointerException("Missing required view with ID: " +
                            view.resources.getResourceName(
                                R.id.youtube_image_view
                            )
                        )
                    VideoModelBinding(
                        root,
                        facebookImageView,
                        videoSetting,
                        youtubeImageView
                    )
                }
            }
        }
    }

    /**
     * Row with a determinate progress bar and a cancel icon whose click is wired per item.
     */
    class ProcessingViewHolder(
        parent: ViewGroup,
        private val cancelProcessingAction: (String) -> Unit
    ) : BindingViewHolder<VideoProcessingItemBinding>(inflateBinding(parent)) {

        /**
         * Runs once per holder, not per bind: the icon stays visible and the progress bar shows a
         * determinate value.
         */
        init {
            binding.videoActionIconImage.apply {
                isVisible = true
                setImageResource(R.drawable.ic_cancel_red)
            }
            binding.progressBar.isIndeterminate = false
        }

        override fun bind(item: VideoUiState, statusTextView: TextView?) {
            with(binding) {
                // Uses its own statusText view and ignores the statusTextView argument.
                super.bind(item, statusText)

                // Items here must be VideoUiState.Shown; any other state throws
                // ClassCastException.
                if ((item as VideoUiState.Shown).uiVideo.isVideoActionClickable) {
                    // The listener is cleared when the action is not clickable, so one set by an
                    // earlier bind does not stay attached.
                    videoActionIconImage.setOnClickListener(
                        SafeClickListener {
                            // Reads the vsid from the item of this bind, so a recycled holder
                            // passes the current video's id.
                            cancelProcessingAction(item.uiVideo.vsid)
                        }
                    )
                } else {
                    videoActionIconImage.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * Row with an indeterminate progress bar, a clickable root and a tinted settings icon.
     */
    class LoadingViewHolder(
        parent: ViewGroup,
        private val itemClickAction: (String) -> Unit,
        private val settingsClickAction: (String) -> Unit
    ) : BindingViewHolder<VideoProcessingItemBinding>(inflateBinding(parent)) {

        /**
         * The icon starts hidden; bind decides for each item whether it shows.
         */
        init {
            binding.progressBar.isIndeterminate  = true
            binding.root.isClickable = true
            with(binding.videoActionIconImage) {
                isVisible = false
                setImageResource(R.drawable.ic_settings)
                with(context) {
                    imageTintList = ColorStateList.valueOf(getColor(R.color.my_videos_notice_color))
                }
            }
        }

        override fun bind(item: VideoUiState, statusTextView: TextView?) {
            with(binding) {
                super.bind(item, statusText)
                root.setOnClickListener { itemClickAction(item.uiVideo.vsid) }
                videoActionIconImage.apply {
                    // Items here must be VideoUiState.Ended, or the cast throws
                    // ClassCastException. The icon's visibility follows isVideoActionVisible.
                    isVisible = (item as VideoUiState.Ended).uiVideo.isVideoActionVisible
                    // The listener is set even when the icon is hidden, and a hidden icon cannot
                    // be tapped.
                    setOnClickListener(
                        SafeClickListener { settingsClickAction(item.uiVideo.vsid) }
                    )
                }
            }
        }

        companion object {
            const val DEFAULT_INDEX = 0
        }
    }

    companion object {
        /**
         * Inflates without a parent. Both progress row kinds share this layout and differ only in
         * their init setup and bind.
         */
        private fun inflateBinding(parent: ViewGroup) = VideoProcessingItemBinding.inflate(LayoutInflater.from(parent.context))
    }
}
