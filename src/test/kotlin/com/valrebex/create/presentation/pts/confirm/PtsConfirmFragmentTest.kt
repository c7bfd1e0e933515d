package com.valrebex.create.presentation.pts.confirm

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.repository.BrireNoRepository
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import app.user.remote.VideoRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.util.Result
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.PublishJobStatus
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.main.activity.PublishToSocialActivity
import com.valrebex.create.presentation.pts.main.interactor.BrireNoInteractor
import com.valrebex.domain.model.ConnectedAppType
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

/** Confirm publish: the share screen's publish, confirmed, sends the chosen destination's publish job to the servers. */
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

    private fun idleUntil(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun theConfirmedPublishReachesTheServer() {
        val koin = GlobalContext.get()
        assertTrue(runBlocking { koin.get<UserRepository>().signUpUser("pc@example.com", "secret-21", "Pc", false, true) } is Result.Success)
        // The user's YouTube account, as connected from the app (its categories are YouTube's).
        server.platformAccounts["youtube"] = mapOf("publish_categories" to listOf(mapOf("id" to "22", "name" to "People")))
        assertTrue(runBlocking { koin.get<BrireNoInteractor>().connectApp(ConnectedAppType.YOUTUBE, "code").first { it !is Result.Progress } } is Result.Success)
        val upload = koin.get<UploadApi>()
        val id = runBlocking {
            val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
            upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Beach day".toRequestBody()))!!.vimeoId!!
        }
        val video: Video = runBlocking { koin.get<VideoRepository>().fetchVideo(id) }.getOrThrow()
        val intent = Intent(app, PublishToSocialActivity::class.java).putExtra("EXTRA_ORIGIN", AnalyticsOrigin.Home as android.os.Parcelable)
            .putExtra("EXTRA_VIDEO", video)
        val activity = Robolectric.buildActivity(PublishToSocialActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        val publish = { host.childFragmentManager.fragments.single().requireView().findViewById<View>(R.id.publish_button) }
        idleUntil("the destinations") { publish().isEnabled }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the publish button's SafeClickListener takes clicks after its first second
        publish().performClick()
        idleUntil("the confirm screen") { host.childFragmentManager.fragments.singleOrNull() is PtsConfirmFragment }
        val confirm = host.childFragmentManager.fragments.single() as PtsConfirmFragment
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.requireView().findViewById<View>(R.id.confirm_button).performClick()
        idleUntil("the publish to end") { activity.isFinishing }

        val jobs = runBlocking { koin.get<BrireNoRepository>().getPublishJobs(id) } as Result.Success
        assertEquals(PublishJobStatus.FINISHED, jobs.value.youTube?.status)
        assertNull(jobs.value.facebook)
    }
}
