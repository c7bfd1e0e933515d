/*
 * Shows a bottom sheet of overflow actions for one video, with a header of the video's details and
 * status. show() packs the video and caller type into the arguments, requires the calling fragment
 * to be an OverflowMenuHandler and sets it as the target fragment. onViewCreated reports the
 * selected video to that handler, attaches OverflowAdapter to the RecyclerView and inflates the
 * header from a stub. The view model, built from the video argument, feeds the action list,
 * adapter refresh events and header status through LiveData observers. getAnalyticsOrigin maps an
 * action and the caller type to an analytics origin.
 */
package com.valrebex.create.presentation.video.bottom

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.VideoItemBinding
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.orUnknown
import com.valrebex.create.framework.domain.model.user.Capabilities
import com.valrebex.create.presentation.dialog.base.BaseContentBottomSheetDialogFragment
import com.valrebex.create.presentation.videolist.view.GradientProgressBar
import com.vimeocreate.videoeditor.moviemaker.R
import app.upsell7.ListDividerDecoration
import app.publish2.OverflowMenuHandler
import overflow.HeaderStatusUpdater
import overflow.IsItemEnabledFunction
import overflow.ItemClickedFunction
import overflow.NotifyAdapterFunction
import overflow.OverflowItemClickHandler
import overflow.OverflowItemDiffCallback
import overflow.OverflowMenuAction
import overflow.ShareDestination
import overflow.SubmitListFunction
import overflow.UpsellClickHandler
import overflow.VideoActionsViewModel
import permission.PlaybackTracker
import permission.toRoute
import sheet.BottomSheetEvents
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class VideoOptionsBottomSheetDialogFragment :
    BaseContentBottomSheetDialogFragment(),
    BottomSheetEvents {

    override var shouldSendCloseEvent: Boolean = true

    // Resolves the view model from the fragment's scope, passing the video argument as a parameter.
    // The video argument is required; a missing one fails with a null assertion when the view
    // model is first created.
    internal val viewModel: VideoActionsViewModel by viewModel {
        parametersOf(requireArguments().getParcelable<Parcelable>(VIDEO_KEY)!!)
    }

    /**
     * Read from the arguments on first access and then cached; a missing caller type fails with a
     * null assertion at that point.
     */
    internal val callerType: ShareDestination by lazy {
        requireArguments().getParcelable(CALLER_TYPE_KEY)!!
    }

    /**
     * Not stored here: each read goes through the view model, which creates it on first use.
     */
    val video: Video get() = videoActions().video

    /**
     * Assigned in onViewCreated, so a capabilities callback before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var overflowAdapter: OverflowAdapter

    /**
     * Koin resolves this on first access, with this fragment passed as the parameter.
     */
    internal val playbackTracker: PlaybackTracker by inject { parametersOf(this) }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCapabilitiesChanged(capabilities: Capabilities, index: Int) {
        overflowAdapter.notifyDataSetChanged()
    }

    override fun onSheetHidden() {
    }

    override fun onDialogClosed() {
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The safe cast skips the cleanup when the target is missing or does not implement the
        // handler, instead of throwing.
        super.onDismiss(dialog)
        (targetFragment as? OverflowMenuHandler)?.clearDialogs()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws IllegalStateException when there is no target or it is the wrong type, before any
        // view is wired.
        val overflowMenuHandler = checkNotNull(targetFragment as? OverflowMenuHandler) {
            "Target fragment doesn't implement OverflowActionListener."
        }

        overflowMenuHandler.onVideoSelected(video)

        // The adapter must exist before the observers below start passing data to it.
        overflowAdapter = OverflowAdapter(ItemClickedFunction(this))

        requireView().findViewById<RecyclerView>(com.valrebex.bigpicturesdk.R.id.recycler_view).run {
            this.adapter = overflowAdapter
            // IsItemEnabledFunction gets this fragment, so the divider logic can check each item's
            // enabled state.
            addItemDecoration(
                ListDividerDecoration(
                    context,
                    AppCompatResources.getDrawable(context, R.drawable.divider_spaced_16dp),
                    IsItemEnabledFunction(this@VideoOptionsBottomSheetDialogFragment)
                )
            )
        }

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // even if the dialog fragment lives on.
        videoActions().actionsLiveData.observe(viewLifecycleOwner, SubmitListFunction(overflowAdapter))
        videoActions().actionEvents.observe(viewLifecycleOwner, NotifyAdapterFunction(this))

        // layoutResource must be set before inflate(). A stub inflates only once, which holds here
        // because each onViewCreated gets a freshly inflated layout.
        with(VideoItemBinding.bind(requireView().findViewById<ViewStub>(R.id.header_view_stub).run {
            layoutResource = R.layout.header_video_details
            inflate()
        })) {
            // The existing params are changed and then assigned back, because reassigning
            // layoutParams makes the view lay out again at the smaller size.
            with(videoThumb.layoutParams as ConstraintLayout.LayoutParams) {
                width = resources.getDimensionPixelOffset(R.dimen.video_content_small_width)
                height = resources.getDimensionPixelOffset(R.dimen.video_content_small_height)
                videoThumb.layoutParams = this
            }
            val upsellClickHandler = UpsellClickHandler(this@VideoOptionsBottomSheetDialogFragment)
            videoUpgradeButton.setOnClickListener(SafeClickListener { upsellClickHandler(it) })

            // These views are looked up from the fragment's root view, not from the header
            // binding.
            val videoStatus: TextView = requireView().findViewById(R.id.header_video_status)
            val videoBar: GradientProgressBar = requireView().findViewById(R.id.header_video_progress_bar)
            videoActions().state.observe(
                viewLifecycleOwner,
                HeaderStatusUpdater(this@VideoOptionsBottomSheetDialogFragment, this, videoStatus, videoBar)
            )
        }
    }

    private fun videoActions(): VideoActionsViewModel = viewModel

    /**
     * Return an [AnalyticsOrigin] corresponding to the [OverflowMenuAction] and the caller type
     * for that [OverflowMenuAction]
     *
     * @param action the action that the user took
     * @return [AnalyticsOrigin]
     */
    fun getAnalyticsOrigin(action: OverflowMenuAction): AnalyticsOrigin {
        // The caller type picks the analytics family; MORE_SHARE_OPTIONS maps to the VideoItemMenu origin
        // in both branches, and actions without a match fall back to a per-caller default.
        return when (callerType) {
            // Unmatched actions, for example EDIT or DELETE, give
            // AnalyticsOrigin.VideoItemEllipses for ShareLinkOption.
            ShareDestination.ShareLinkOption ->
                when (action) {
                    OverflowMenuAction.SHARE_VIMEO_LINK -> AnalyticsUpsellOrigin.VideoItemMenu.ShareLink
                    OverflowMenuAction.SHARE_VIDEO_FILE -> AnalyticsUpsellOrigin.VideoItemMenu.ShareFile
                    OverflowMenuAction.MORE_SHARE_OPTIONS -> AnalyticsUpsellOrigin.VideoItemMenu.SharePts
                    OverflowMenuAction.SHARE_REVIEW_LINK -> AnalyticsUpsellOrigin.VideoItemMenu.ShareReview
                    OverflowMenuAction.DOWNLOAD -> AnalyticsUpsellOrigin.VideoItemMenu.Download
                    else -> AnalyticsOrigin.VideoItemEllipses
                }

            // Unmatched actions give AnalyticsUpsellOrigin.SavedVideosMenu for ShareFileOption.
            // The when is used as a value, so these two branches must cover every
            // ShareDestination.
            ShareDestination.ShareFileOption ->
                when (action) {
                    OverflowMenuAction.SHARE_VIMEO_LINK -> AnalyticsUpsellOrigin.VideosListMenu.ShareLink
                    OverflowMenuAction.SHARE_VIDEO_FILE -> AnalyticsUpsellOrigin.VideosListMenu.ShareFile
                    OverflowMenuAction.MORE_SHARE_OPTIONS -> AnalyticsUpsellOrigin.VideoItemMenu.SharePts
                    OverflowMenuAction.SHARE_REVIEW_LINK -> AnalyticsUpsellOrigin.VideosListMenu.ShareReview
                    OverflowMenuAction.DOWNLOAD -> AnalyticsUpsellOrigin.VideosListMenu.Download
                    else -> AnalyticsUpsellOrigin.SavedVideosMenu
                }
        }
    }

    /**
     * Rows are diffed with OverflowItemDiffCallback when a new action list is submitted.
     */
    inner class OverflowAdapter(val onItemClick: (OverflowMenuAction) -> Unit) :
        ListAdapter<OverflowMenuAction, ActionViewHolder>(
            OverflowItemDiffCallback()
        ) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
            val holder = ActionViewHolder(parent)

            // The listener is set once per holder and stays through rebinds to other positions, so
            // the adapter and holder are passed to OverflowItemClickHandler along with the
            // fragment.
            val clickHandler = OverflowItemClickHandler(this, holder, this@VideoOptionsBottomSheetDialogFragment)
            holder.itemView.setOnClickListener(
                SafeClickListener { clickHandler(it) }
            )

            return holder
        }

        override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
            val item = getItem(position)

            // Only EDIT can be disabled, and only when the video's edit session is a fallback;
            // every other action stays enabled.
            holder.itemView.isEnabled = when (item) {
                OverflowMenuAction.EDIT -> !video.editSession.isFallback
                else -> true
            }

            holder.icon.apply {
                setImageResource(item.iconRes)
            }

            holder.title.apply {
                setText(item.titleRes)
                // DELETE gets its own color. The same color tints the icon, so icon and title
                // always match.
                val colorRes = if (item == OverflowMenuAction.DELETE) {
                    R.color.saved_overflow_action_delete
                } else R.color.saved_overflow_action_other

                setTextColor(ContextCompat.getColor(holder.itemView.context, colorRes))
                holder.icon.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(holder.icon.context, colorRes))
            }

            // The route's account type decides the upgrade badge. If the user's active package is
            // weight enough for it (after orUnknown), the badge is hidden; otherwise it is shown.
            val route = item.toRoute(video)

            holder.upgradeButton.apply {
                visibility = if (videoActions().user.activePackage.isWeightEnoughFor(route.accountType.orUnknown())) {
                    View.GONE
                } else View.VISIBLE
            }
        }
    }

    /**
     * Inflated with attachToRoot false so that RecyclerView attaches the row itself. The three
     * child views are looked up once per holder, not on every bind.
     */
    inner class ActionViewHolder(parent: ViewGroup) :
        RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_overflow_action_text_icon, parent, false)) {
        val icon: ImageView = itemView.findViewById(R.id.image_action)
        val title: TextView = itemView.findViewById(R.id.text_action_title)
        val upgradeButton: FrameLayout = itemView.findViewById(R.id.upgrade_button)
    }

    companion object {
        /**
         * Argument key under which show() stores the video; the view model factory reads it back
         * as a Parcelable.
         */
        private const val VIDEO_KEY = "video"

        /**
         * Argument key for the ShareDestination read by callerType.
         */
        private const val CALLER_TYPE_KEY = "CALLER_TYPE_KEY"

        /**
         * Request code passed to setTargetFragment.
         */
        private const val DEFAULT_INDEX = 0

        /**
         * The check throws before the dialog is shown, so a caller that is not an
         * OverflowMenuHandler never opens the sheet. The sheet is shown in the caller's parent
         * fragment manager.
         */
        fun show(video: Video, callerType: ShareDestination, callingFragment: Fragment) {
            VideoOptionsBottomSheetDialogFragment().apply {
                arguments = bundleOf(Pair(VIDEO_KEY, video), Pair(CALLER_TYPE_KEY, callerType))
                check(callingFragment is OverflowMenuHandler) { "Must implement ${OverflowMenuHandler::class.java.simpleName}" }
                setTargetFragment(callingFragment, DEFAULT_INDEX)
            }.show(callingFragment.parentFragmentManager, "VideoOptionsBottomFragment")
        }
    }
}
