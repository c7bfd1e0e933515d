package com.valrebex.create.presentation.video.pts.insights

import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.repository.BrireNoRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.choose
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.domain.model.ConnectedAppCategory
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.domain.model.publish.YouTubePublishData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import com.valrebex.create.presentation.pts.facebook.FacebookPublishFragmentArgs
import events.VideoEventDelegate
import video.pts.insights.InsightsAdapter
import video.pts.insights.InsightsUi
import android.os.Looper
import app.startup2.KoinStartup
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.openVideoScreen
import com.valrebex.create.presentation.signUpWithSavedVideo
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import overflow.OverflowMenuAction
import java.time.Duration

/** The video menu's Insights shows, from the server's publish jobs, where the video is published; a platform it is not on opens that publish screen. */
@RunWith(RobolectricTestRunner::class)
class InsightsDialogFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        stopKoin()
    }

    @Test
    fun theInsightsShowTheYouTubePublishAndPublishingWhereItIsNotOpensThatPublishScreen() {
        val (_, host, recycler) = openInsightsOfAVideoOnYouTube("in@example.com")
        val rows = { (recycler.adapter as InsightsAdapter).currentList }
        assertEquals(listOf(InsightsUi.ShareDestination.FACEBOOK to false, InsightsUi.ShareDestination.YOUTUBE to true),
            rows().map { (it as InsightsUi.Data).type to it.isPublished })

        // Facebook's row publishes there.
        recycler.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        (recycler.findViewHolderForAdapterPosition(0) as InsightsAdapter.DataViewHolder).binding.socialShareView.performClick()
        idleUntil("the Facebook publish screen") { host.navController.currentDestination?.id == com.vimeocreate.videoeditor.moviemaker.R.id.facebookPublishFragment }
    }

    @Test
    fun anotherVideoChangedWhileTheInsightsShowLeavesThemOnTheirOwnVideo() {
        // The insights of a video published to YouTube are open when another video's change goes through the app's video events.
        val (saved, host, recycler) = openInsightsOfAVideoOnYouTube("other@example.com")
        runBlocking { GlobalContext.get().get<VideoEventDelegate>().post(saved.copy(vimeoVideoId = "${saved.vimeoVideoId}1", vsid = "${saved.vsid}1", publishToSocial = null)) }
        shadowOf(Looper.getMainLooper()).idle()

        // Facebook's row still publishes this video.
        recycler.apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        (recycler.findViewHolderForAdapterPosition(0) as InsightsAdapter.DataViewHolder).binding.socialShareView.performClick()
        idleUntil("the Facebook publish screen") { host.navController.currentDestination?.id == com.vimeocreate.videoeditor.moviemaker.R.id.facebookPublishFragment }
        assertEquals(saved.vsid, FacebookPublishFragmentArgs.fromBundle(host.navController.currentBackStackEntry!!.arguments!!).video.vsid)
    }

    /** A saved video published to YouTube; its insights opened from the video screen's menu once the publish jobs show. */
    private fun openInsightsOfAVideoOnYouTube(email: String): Triple<Video, NavHostFragment, RecyclerView> {
        val koin = GlobalContext.get()
        val saved = signUpWithSavedVideo(email)
        assertTrue(runBlocking { koin.get<BrireNoInteractor>().connectApp(ConnectedAppType.YOUTUBE, "code").first { it !is Result.Progress } } is Result.Success)
        val data = YouTubePublishData("Beach day", category = ConnectedAppCategory("22", "People"))
        assertTrue(runBlocking { koin.get<BrireNoRepository>().publish(saved.vimeoVideoId!!, data) } is Result.Success)
        val (host, screen) = openVideoScreen(saved)
        screen.choose(OverflowMenuAction.ANALYTICS)
        idleUntil("the insights sheet") { host.childFragmentManager.fragments.any { it is InsightsDialogFragment } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<InsightsDialogFragment>().single()
        val recycler = sheet.requireView().findViewById<RecyclerView>(com.valrebex.bigpicturesdk.R.id.recycler_view)
        idleUntil("the publish jobs") { (recycler.adapter as InsightsAdapter).currentList.any { it is InsightsUi.Data && it.isPublished } }
        return Triple(saved, host, recycler)
    }
}
