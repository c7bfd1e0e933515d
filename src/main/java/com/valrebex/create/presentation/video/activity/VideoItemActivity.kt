/*
 * Starts the video item navigation graph at a screen chosen from the launch extras, then records
 * preview analytics for the video's vsid. onCreate reads the extras and takes the vsid from its
 * own extra or from the parcelled Video. If there is no vsid or no navigation parts, it logs a
 * non-fatal error and finishes. Otherwise it picks the rendering, draft preview or item screen and
 * merges that screen's generated direction arguments into the extras bundle, which becomes the
 * graph arguments. Launcher.start sends only the vsid and origin, and onDestroy clears the
 * analytics state set in onCreate.
 */
package com.valrebex.create.presentation.video.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.beldarex.domain.analytics.AnalyticsFlowType
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.framework.domain.model.VideoType
import com.valrebex.create.presentation.video.DraftPreviewMode
import com.valrebex.create.presentation.video.model.VideosToUpload
import com.vimeocreate.videoeditor.moviemaker.R
import app.ui.binding.RootViewBinding
import logging.NonFatalExceptionsLogger
import app.navigation.NavToDraftPreviewDirections
import app.navigation.NavToRenderingDirections
import org.koin.android.ext.android.inject
import app.preview.PreviewAnalytics

/**
 * Hosts the video item navigation graph and chooses its start screen from the launch extras.
 */
class VideoItemActivity : BaseNavigationActivity<RootViewBinding>() {

    override val bindingInflater: (LayoutInflater) -> RootViewBinding =
        { RootViewBinding(it.inflate(R.layout.activity_video_item, null)) }

    private val nonFatalLogger: NonFatalExceptionsLogger by inject()

    private val analytics: PreviewAnalytics by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        val navController: NavController? = fragment?.findNavController()
        val navInflater = navController?.navInflater
        val navGraph = navInflater?.inflate(R.navigation.navigation_video_item)
        // Falls back to an empty bundle, so the getters below return null on a launch without
        // extras.
        val activityData = intent.run { extras ?: Bundle() }
        val arguments = activityData
        val video = activityData.getParcelable<Video>("video")
        val editedVideos = activityData.getParcelable<VideosToUpload>("videos_to_upload_key")
        // The explicit vsid extra wins and the Video's vsid is only a fallback, so a launch that
        // carries no Video can still pass this point.
        val vsid = activityData.getString("vsid_key") ?: video?.vsid
        // A missing or unknown origin defaults to MY_VIDEOS, which then drives the preview mode,
        // screen name and flow type below.
        val origin = activityData.getSerializable("origin_key") as? Origin ?: Origin.MY_VIDEOS

        if (vsid == null || navController == null || navGraph == null) {
            val exception = IllegalStateException("Video model or vsid are required for the activity")
            nonFatalLogger.logException(exception)
            finish()
            return
        }

        // A missing video model is treated as still rendering
        val isLoading = video?.run { isCreating() || isDraftCreating() } != false || editedVideos != null
        // This is only consulted when isLoading is false, so a draft that is still being created
        // opens the rendering screen.
        val isDraft = video?.run { type == VideoType.DRAFT || isPreviewDraft() } == true

        val (destination, navArgs) = when {
            isLoading -> {
                val direction = NavToRenderingDirections(
                    vsid,
                    editedVideos,
                    origin.toDraftPreviewMode()
                )
                // apply changes the extras bundle in place, so the graph gets the original extras
                // plus the direction's arguments, and direction keys overwrite equal keys.
                R.id.videoRenderingFragment to arguments.apply { putAll(direction.arguments) }
            }
            isDraft -> {
                val direction = NavToDraftPreviewDirections(
                    video = video!!,
                    previewMode = origin.toDraftPreviewMode()
                )
                R.id.draftPreviewFragment to arguments.apply { putAll(direction.arguments) }
            }
            else -> {
                // The item screen receives the extras unchanged.
                R.id.videoItemFragment to arguments
            }
        }

        // This must come before setGraph, because setGraph opens the graph at its start
        // destination.
        navGraph.setStartDestination(destination)
        navController.setGraph(navGraph, navArgs)

        val screenName = if (origin == Origin.MY_VIDEOS) {
            "my_videos"
        } else {
            "editor"
        }

        // This when is exhaustive over Origin, so a new Origin value will not compile until it is
        // mapped here.
        val flowType = when (origin) {
            Origin.CREATOR -> AnalyticsFlowType.WIZARD
            Origin.MY_VIDEOS -> AnalyticsFlowType.MY_VIDEOS
            Origin.EDITOR, Origin.TRANSCRIPT -> AnalyticsFlowType.EDITOR
        }
        analytics.setPreviewData(vsid, screenName, flowType.value)
    }

    override fun onDestroy() {
        super.onDestroy()
        // This also runs after the early finish in onCreate, where setPreviewData was never
        // called.
        analytics.reset()
    }

    companion object {

        /**
         * EDITOR is the only origin that yields SAVE_ONLY.
         */
        private fun Origin.toDraftPreviewMode(): DraftPreviewMode {
            return when (this) {
                Origin.CREATOR,
                Origin.MY_VIDEOS,
                Origin.TRANSCRIPT -> DraftPreviewMode.EDITABLE

                Origin.EDITOR -> DraftPreviewMode.SAVE_ONLY
            }
        }

        const val DEFAULT_FLAGS = 0
    }

    enum class Origin {
        CREATOR,
        EDITOR,
        MY_VIDEOS,
        TRANSCRIPT
    }

    object Launcher {

        /**
         * No Video is put in the intent, so onCreate treats the video as still loading and opens
         * the rendering screen first.
         */
        fun start(
            context: FragmentActivity,
            vsid: String,
            origin: Origin
        ) {

            val intent = Intent(context, VideoItemActivity::class.java).apply {
                putExtra("vsid_key", vsid)
                putExtra("origin_key", origin)
            }

            context.startActivity(intent)
        }
    }
}
