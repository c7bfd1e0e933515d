package com.valrebex.create.service

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.repository.DraftsRepository
import com.beldarex.domain.util.Result
import com.google.firebase.messaging.RemoteMessage
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.localserver.LocalServer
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

/** A video-ready push posts a notification whose tap opens the main host and, from there, that video's screen. */
@RunWith(RobolectricTestRunner::class)
class FirebaseMessagingServiceTest {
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

    /** Idles the main looper until an activity of [name] is started (others, such as the permission request, pass), and gives its intent. */
    private fun started(name: String): Intent = (1..60).firstNotNullOf {
        shadowOf(Looper.getMainLooper()).idle()
        generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == name }
            ?: null.also { Thread.sleep(100) }
    }

    @Test
    fun aVideoReadyPushNotificationOpensTheVideo() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("pu@example.com", "secret-8", "Pu", false, true) } is Result.Success)
        val upload = GlobalContext.get().get<UploadApi>()
        val (vsid, hash) = runBlocking {
            val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
            upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Pushed".toRequestBody()))
            vsid to GlobalContext.get().get<DraftsRepository>().getProcessingProgress(vsid).getOrThrow().hash
        }
        val service = Robolectric.buildService(FirebaseMessagingService::class.java).create().get()
        service.onMessageReceived(RemoteMessage(mapOf("origin" to "magisto", "status" to "OK", "vsid" to vsid, "hash" to hash, "msg" to "Your video is ready")))

        val notification = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications.single()
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainHostActivity::class.java.name, tap.component!!.className)
        Robolectric.buildActivity(MainHostActivity::class.java, tap).setup()
        Robolectric.buildActivity(MainHostActivity::class.java, started(MainHostActivity::class.java.name)).setup()
        assertEquals(vsid, started(VideoItemActivity::class.java.name).getStringExtra("vsid_key"))
    }
}
