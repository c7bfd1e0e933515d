package com.valrebex.create.presentation.video.rendering

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import com.valrebex.localserver.LocalServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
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

/** The rendering screen, opened by vsid alone for a video already made, hands on to the video item screen. */
@RunWith(RobolectricTestRunner::class)
class StageRenderingFragmentTest {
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
    fun aMadeVideoOpenedByItsVsidEndsOnTheVideoItemScreen() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("ra@example.com", "secret-8", "Ra", false, true) } is Result.Success)
        val upload = GlobalContext.get().get<UploadApi>()
        val vsid = runBlocking {
            val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
            upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Beach day".toRequestBody()))
            vsid
        }
        val intent = Intent(app, VideoItemActivity::class.java).putExtra("vsid_key", vsid)
            .putExtra("origin_key", VideoItemActivity.Origin.MY_VIDEOS)
        val activity = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        assertTrue(host.childFragmentManager.fragments.single() is StageRenderingFragment)
        val shown = (1..50).firstNotNullOfOrNull {
            shadowOf(Looper.getMainLooper()).idle()
            host.childFragmentManager.fragments.singleOrNull() as? VideoItemFragment ?: null.also { Thread.sleep(100) }
        }
        assertTrue("still on ${host.childFragmentManager.fragments}", shown != null)
    }
}
