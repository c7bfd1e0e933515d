package com.valrebex.create.presentation.pts.main.activity

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import app.user.remote.VideoRepository
import com.beldarex.data.api.UploadApi
import com.valrebex.create.event.AnalyticsOrigin
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.pts.main.fragment.PtsFragment
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The share screen, started as its startForResult starts it for a saved video, lists the destinations to publish it to. */
@RunWith(RobolectricTestRunner::class)
class PublishToSocialActivityTest {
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

    private fun idle() = repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    @Test
    fun theShareScreenListsTheDestinations() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("iv@example.com", "secret-10", "Iv", false, true) } is Result.Success)
        val upload = GlobalContext.get().get<UploadApi>()
        val id = runBlocking {
            val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
            upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Beach day".toRequestBody()))!!.vimeoId!!
        }
        val video = runBlocking { GlobalContext.get().get<VideoRepository>().fetchVideo(id) }.getOrThrow()
        val intent = Intent(app, PublishToSocialActivity::class.java).putExtra("EXTRA_ORIGIN", AnalyticsOrigin.Home as android.os.Parcelable)
            .putExtra("EXTRA_VIDEO", video)
        val activity = Robolectric.buildActivity(PublishToSocialActivity::class.java, intent).setup().get()
        idle()
        val pts = (activity.supportFragmentManager.fragments.single() as NavHostFragment).childFragmentManager.fragments.single() as PtsFragment
        val list = pts.requireView().findViewById<RecyclerView>(R.id.destinations_recycler_view)
        // Facebook, YouTube and Instagram; Pinterest only while its share feature is on (it is off).
        assertEquals(3, list.adapter?.itemCount)
    }
}
