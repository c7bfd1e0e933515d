/*
 * Bottom sheet that shows per-platform insight rows for one video and sends row actions back to
 * the fragment that opened it. The video argument is passed to the view model, and each state it
 * emits is formatted into list items for the adapter. The adapter's callbacks refresh the state,
 * publish the video, or open a link. Both actions go to the target fragment as an
 * InsightsActionListener, and then the sheet closes without a report.
 */
package com.valrebex.create.presentation.video.pts.insights

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.dialog.base.BaseContentBottomSheetDialogFragment
import com.valrebex.create.presentation.pts.data.PtsDestinationType
import com.vimeocreate.videoeditor.moviemaker.R
import video.pts.insights.InsightsAdapter
import video.pts.insights.InsightsFormatter
import video.pts.insights.InsightsUi
import video.pts.insights.InsightsViewModel
import app.extractor.requireValue
import delegates.InsightsActionListener
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * DialogFragment shows a list with insights information per social platform for a given video
 */
class InsightsDialogFragment : BaseContentBottomSheetDialogFragment() {

    /**
     * Read lazily from the arguments bundle; null when no Video is stored under ARG_VIDEO.
     */
    private val video: Video? by lazy { requireArguments().getParcelable<Video>(ARG_VIDEO) }

    // View model resolved from the dependency scope, with the video passed as its parameter
    private val viewModel: InsightsViewModel by viewModel { parametersOf(video) }

    override var shouldSendCloseEvent: Boolean = true

    /**
     * Built lazily on first use in onViewCreated, with callbacks for refresh, publish and item
     * click.
     */
    private val adapter: InsightsAdapter by lazy {
        InsightsAdapter(viewModel::refreshState, ::publishVideo, ::onSocialInfoItemClick)
    }

    private val uiMapper: InsightsFormatter by inject()

    companion object {
        private const val ARG_VIDEO = "video"
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setHeaderTitle(R.string.overflow_action_analytics)

        view.findViewById<RecyclerView>(com.valrebex.bigpicturesdk.R.id.recycler_view).adapter = adapter

        // Each state emission replaces the whole list; observing the view lifecycle stops updates
        // once the view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            adapter.submitList(uiMapper.formatInsights(state))
        }

        // Asks for the first load once the observer is attached.
        viewModel.refreshState()
    }

    /**
     * A null link falls back to publishing to that destination.
     */
    private fun onSocialInfoItemClick(uiType: InsightsUi.ShareDestination, link: String?) {
        if (link == null) {
            publishVideo(uiType)
            return
        }

        val listener = targetFragment as InsightsActionListener
        listener.onSocialInfoSelected(link)
        dismissWithoutReport()
    }

    private fun publishVideo(uiType: InsightsUi.ShareDestination) {
        val listener = targetFragment as InsightsActionListener
        // Publishes the video from the current view-model state, not the argument video.
        val targetState = viewModel.state.requireValue()
        // Only YouTube and Facebook map to a destination; any other value throws.
        val type = when (uiType) {
            InsightsUi.ShareDestination.YOUTUBE -> PtsDestinationType.YOUTUBE
            InsightsUi.ShareDestination.FACEBOOK -> PtsDestinationType.FACEBOOK
            else -> throw IllegalArgumentException("${uiType.name} is not supported")
        }
        listener.onPublish(targetState.video, type)
        dismissWithoutReport()
    }
}
