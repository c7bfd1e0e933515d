package com.valrebex.create.presentation.pts.confirm

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.repository.BrireNoRepository
import app.startup2.KoinStartup
import com.beldarex.domain.util.Result
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.pts.storage.PtsPublishDataStorage
import com.valrebex.create.presentation.pts.view.NoticeView
import com.valrebex.create.presentation.signUpWithSavedVideo
import com.valrebex.create.presentation.pts.main.activity.PublishToSocialActivity
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Confirm publish: the share screen's publish, confirmed, sends the chosen destination's publish job to the servers; a refused one shows the error. */
@RunWith(RobolectricTestRunner::class)
class PtsConfirmFragmentTest {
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

    /** Signs up, connects YouTube, saves a video and goes from its share screen's publish to the confirm screen. */
    private fun openConfirm(): Triple<PublishToSocialActivity, PtsConfirmFragment, String> {
        val koin = GlobalContext.get()
        // The user's YouTube account, as connected from the app (its categories are YouTube's).
        server.platformAccounts["youtube"] = mapOf("publish_categories" to listOf(mapOf("id" to "22", "name" to "People")))
        val video = signUpWithSavedVideo("pc@example.com")
        assertTrue(runBlocking { koin.get<BrireNoInteractor>().connectApp(ConnectedAppType.YOUTUBE, "code").first { it !is Result.Progress } } is Result.Success)
        val intent = Intent(app, PublishToSocialActivity::class.java).putExtra("EXTRA_ORIGIN", AnalyticsOrigin.Home as android.os.Parcelable)
            .putExtra("EXTRA_VIDEO", video)
        val activity = Robolectric.buildActivity(PublishToSocialActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val publish = { host.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.publish_button) }
        // The button goes to the confirm screen once the YouTube destination's publish data is stored.
        idleUntil("the destinations") { publish().isEnabled && koin.get<PtsPublishDataStorage>().list().isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the publish button's SafeClickListener takes clicks after its first second
        publish().performClick()
        idleUntil("the confirm screen") { host.childFragmentManager.fragments.singleOrNull() is PtsConfirmFragment }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return Triple(activity, host.childFragmentManager.fragments.single() as PtsConfirmFragment, video.vimeoVideoId!!)
    }

    @Test
    fun theConfirmedPublishReachesTheServer() {
        val (activity, confirm, id) = openConfirm()
        confirm.requireView().findViewById<View>(R.id.confirm_button).performClick()
        idleUntil("the publish to end") { activity.isFinishing }

        // YouTube alone, with the share screen's data for it: the video's title, the account's first category, public.
        val destinations = server.publishJob(id)!!["destinations"] as Map<*, *>
        assertEquals(setOf("youtube"), destinations.keys)
        val post = (destinations["youtube"] as Map<*, *>)["post"] as Map<*, *>
        assertEquals(listOf("Beach day", "22", "public"), listOf(post["title"], post["category_id"], post["privacy"]))
    }

    @Test
    fun aRefusedPublishShowsTheError() {
        val (activity, confirm, _) = openConfirm()
        // The YouTube account is disconnected meanwhile: the server refuses the publish.
        runBlocking { GlobalContext.get().get<BrireNoRepository>().checkConnectedAppType(ConnectedAppType.YOUTUBE) }
        confirm.requireView().findViewById<View>(R.id.confirm_button).performClick()
        val error = confirm.requireView().findViewById<NoticeView>(R.id.error_view)
        idleUntil("the error") { error.visibility == View.VISIBLE }
        val texts = (0 until error.childCount).map { error.getChildAt(it) }.filterIsInstance<TextView>().map { it.text.toString() }
        assertTrue(texts.toString(), app.getString(R.string.pts_confirm_error) in texts)
        assertFalse(activity.isFinishing)
    }
}
