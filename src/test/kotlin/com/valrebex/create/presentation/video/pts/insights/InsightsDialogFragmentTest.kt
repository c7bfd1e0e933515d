package com.valrebex.create.presentation.video.pts.insights

import androidx.recyclerview.widget.RecyclerView
import app.repository.BrireNoRepository
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.domain.model.ConnectedAppCategory
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.domain.model.publish.YouTubePublishData
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import video.pts.insights.InsightsAdapter
import video.pts.insights.InsightsUi
import android.os.Looper
import app.startup2.KoinStartup
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.openVideoScreen
import com.valrebex.create.presentation.signUpWithSavedVideo
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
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
import video.action.ActionVideoDelegateArgs
import com.valrebex.create.event.AnalyticsUpsellOrigin
import java.time.Duration

/** The video menu's Insights shows, from the server's publish jobs, where the video is published. */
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

    /** The video screen's menu action, as its options sheet hands it on. */
    private fun VideoItemFragment.choose(action: OverflowMenuAction) =
        handleAction(ActionVideoDelegateArgs(action, viewModel.video.value!!, AnalyticsUpsellOrigin.VideoItem, true))

    /** Saves a video, publishes it to YouTube and opens its insights from the video screen's menu once the publish jobs show. */
    private fun openInsights(): Triple<androidx.navigation.fragment.NavHostFragment, InsightsDialogFragment, () -> List<InsightsUi>> {
        val koin = GlobalContext.get()
        val saved = signUpWithSavedVideo("in@example.com")
        assertTrue(runBlocking { koin.get<BrireNoInteractor>().connectApp(ConnectedAppType.YOUTUBE, "code").first { it !is Result.Progress } } is Result.Success)
        val data = YouTubePublishData("Beach day", category = ConnectedAppCategory("22", "People"))
        assertTrue(runBlocking { koin.get<BrireNoRepository>().publish(saved.vimeoVideoId!!, data) } is Result.Success)
        val (host, screen) = openVideoScreen(saved)
        screen.choose(OverflowMenuAction.ANALYTICS)
        idleUntil("the insights sheet") { host.childFragmentManager.fragments.any { it is InsightsDialogFragment } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<InsightsDialogFragment>().single()
        val rows = { list(sheet).adapter.let { it as InsightsAdapter }.currentList }
        idleUntil("the publish jobs") { rows().any { it is InsightsUi.Data && it.isPublished } }
        return Triple(host, sheet, rows)
    }

    private fun list(sheet: InsightsDialogFragment) = sheet.requireView().findViewById<RecyclerView>(com.valrebex.bigpicturesdk.R.id.recycler_view)

    @Test
    fun theInsightsShowTheYouTubePublish() {
        val (_, _, rows) = openInsights()
        assertEquals(listOf(InsightsUi.ShareDestination.FACEBOOK to false, InsightsUi.ShareDestination.YOUTUBE to true),
            rows().map { (it as InsightsUi.Data).type to it.isPublished })
    }

    @Test
    fun publishingWhereItIsNotOpensThatPublishScreen() {
        val (host, sheet, _) = openInsights()
        val recycler = list(sheet).apply { measure(1080, 1920); layout(0, 0, 1080, 1920) }
        (recycler.findViewHolderForAdapterPosition(0) as InsightsAdapter.DataViewHolder).binding.socialShareView.performClick() // Facebook's publish
        idleUntil("the Facebook publish screen") { host.navController.currentDestination?.id == com.vimeocreate.videoeditor.moviemaker.R.id.facebookPublishFragment }
    }
}
