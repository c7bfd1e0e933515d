/*
 * Shows a confirmation screen for publishing a video to the chosen platforms and starts the
 * publish when the user confirms. The video and analytics origin come from navigation arguments
 * and are passed, with the nav controller, to the view model. The fragment observes the view
 * model's video, publish data and publish result. A progress result replaces any loading dialog, a
 * success finishes the hosting activity, and a failure shows a non-closable error notice. The
 * preview thumbnail is chosen once the preview view has been measured, and its loader is cleared
 * when the view is destroyed.
 */
package com.valrebex.create.presentation.pts.confirm

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnPreDraw
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.beldarex.presentation.ui.base.view.onBackPressed
import com.beldarex.presentation.ui.base.view.visible
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.base.fragment.BaseFragment
import com.valrebex.create.presentation.dialog.PtsLoadingDialog
import com.valrebex.create.presentation.pts.confirm.thumbnail.VideoThumbnailLoader
import com.valrebex.create.presentation.pts.confirm.thumbnail.VideoThumbnailLoaderFactory
import com.valrebex.create.presentation.pts.view.NoticeView
import com.valrebex.domain.model.publish.FacebookPublishData
import com.valrebex.domain.model.publish.PublishData
import com.valrebex.domain.model.publish.YouTubePublishData
import com.vimeocreate.videoeditor.moviemaker.R
import android.widget.ImageView
import network.errors.NetworkUnavailableError
import com.beldarex.domain.util.Result
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.beldarex.presentation.ui.base.view.gone

class PtsConfirmFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_pts_confirm

    /**
     * These getters call findViewById on every access, and requireView throws if they are read
     * while the fragment has no view.
     */
    private val toolbar get() = requireView().findViewById<Toolbar>(R.id.toolbar)
    private val video_title get() = requireView().findViewById<AppCompatTextView>(R.id.video_title)
    private val error_view get() = requireView().findViewById<NoticeView>(R.id.error_view)
    private val video_preview_image get() = requireView().findViewById<ImageView>(R.id.video_preview_image)
    private val video_thumbnail_image get() = requireView().findViewById<ImageView>(R.id.video_thumbnail_image)
    private val confirm_button get() = requireView().findViewById<View>(R.id.confirm_button)
    private val facebook_image_view get() = requireView().findViewById<ImageView>(R.id.facebook_image_view)
    private val youtube_image_view get() = requireView().findViewById<ImageView>(R.id.youtube_image_view)
    private val publish_description get() = requireView().findViewById<AppCompatTextView>(R.id.publish_description)

    private val origin: AnalyticsOrigin by lazy { navArgs<PtsConfirmFragmentArgs>().value.origin }
    internal val video: Video by lazy { navArgs<PtsConfirmFragmentArgs>().value.video }
    /**
     * The view model factory reads origin and video, so the navigation arguments must already be
     * set when the view model is first accessed.
     */
    private val viewModel: PtsConfirmViewModel by viewModel {
        parametersOf(findNavController(), origin, video)
    }
    private var loadingDialog: PtsLoadingDialog? = null

    internal val videoThumbnailLoaderFactory: VideoThumbnailLoaderFactory by inject()

    internal var videoThumbnailLoader: VideoThumbnailLoader? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbar.setNavigationOnClickListener { back() }

        viewModel.video.observe(this) { video_title.text = it.name }

        viewModel.publishData.observe(viewLifecycleOwner) {
            formatPublishData(it)
        }

        viewModel.publishResult.observe(viewLifecycleOwner) {
            if (it is Result.Progress) {
                error_view.gone()
                error_view.close()
                // Any earlier dialog is dismissed before a new one is created, so repeated
                // progress results leave only one dialog on screen.
                loadingDialog?.dismiss()
                loadingDialog = PtsLoadingDialog.newInstance(getString(R.string.pts_confirm_publishing))
                loadingDialog?.show(parentFragmentManager, LOADING_DIALOG_TAG)
            }

            if (it is Result.Success) {
                requireActivity().finish()
            }

            // A failed result carries an exception: a NetworkUnavailableError shows the
            // no-connection message, and any other error shows the generic publish error.
            it.exceptionOrNull()?.run {
                error_view.visible()
                error_view.setClosable(false)
                error_view.setIcon(null)
                error_view.showError(
                    getString(
                        when (this) {
                            is NetworkUnavailableError -> R.string.pts_error_no_connection
                            else -> R.string.pts_confirm_error
                        }
                    )
                )
                error_view.open(true)
            }

            // The dialog is dismissed on both outcomes, after the success or error handling above
            // has run.
            if (it is Result.Success || it is Result.Failure) {
                loadingDialog?.dismiss()
            }
        }

        // doOnPreDraw runs once, just before the first draw, when the preview has its measured
        // size to compare against thumbnail sizes.
        video_preview_image.doOnPreDraw {
            val viewWidth = it.width
            val viewHeight = it.height

            // First thumbnail at least as large as the preview, otherwise the last one
            video.thumbnails?.run {
                if (this.isNotEmpty()) {
                    // For a 300x200 preview and thumbnails 100x50, 640x360, 1280x720, this picks
                    // 640x360. If none is large enough, the last one is used. A null or empty list
                    // loads nothing.
                    firstOrNull { image -> image.width >= viewWidth && image.height >= viewHeight }
                        ?: last()
                } else {
                    null
                }
            }?.let { image ->
                videoThumbnailLoader = videoThumbnailLoaderFactory.provide(image)
                // The loader is kept in a field so that onDestroyView can clear it.
                videoThumbnailLoader?.load(view, video_preview_image, video_thumbnail_image)
            }
        }

        confirm_button.setOnClickListener(
            SafeClickListener {
                // The outcome of publishing comes back through the publishResult observer above,
                // not through this call.
                viewModel.publish()
            }
        )

        // The system back action and the toolbar navigation icon both lead to the same back().
        onBackPressed {
            back()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        videoThumbnailLoader?.clear()
    }

    /**
     * Joins platform names into a readable list. For Facebook and YouTube, index 0 is size minus
     * 2, so the text is "Facebook and YouTube". With three items, index 0 gets ", " and index 1
     * gets the "and" word. A type that is neither platform adds an empty name but still gets a
     * separator. Each matched platform's icon is made visible here.
     */
    private fun formatPublishData(publishDataList: List<PublishData>) {
        val stringBuilder = StringBuilder()
        publishDataList.forEachIndexed { index, publishData ->
            val platformRes = when (publishData) {
                is FacebookPublishData -> {
                    facebook_image_view.visible()
                    getString(R.string.facebook)
                }
                is YouTubePublishData -> {
                    youtube_image_view.visible()
                    getString(R.string.youtube)
                }
                else -> ""
            }

            if (publishDataList.size <= 1 || index == publishDataList.size - 1) {
                // Don't add commas if there is only one publish item or nothing else after
                stringBuilder.append(platformRes)
            } else {
                stringBuilder.append(platformRes)
                if (index == publishDataList.size - 2) {
                    stringBuilder.append(" ")
                    stringBuilder.append(getString(R.string.pts_confirm_and_ampersand))
                    stringBuilder.append(" ")
                } else {
                    stringBuilder.append(", ")
                }
            }
        }
        // The joined names are inserted into the description format string.
        publish_description.text = getString(R.string.pts_confirm_screen_description, stringBuilder)
    }

    companion object {
        /**
         * This tag is used when showing the loading dialog in the parent fragment manager.
         */
        private const val LOADING_DIALOG_TAG = "LOADING_DIALOG"
    }
}
