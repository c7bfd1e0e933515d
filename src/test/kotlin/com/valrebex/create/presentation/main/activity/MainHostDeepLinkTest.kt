package com.valrebex.create.presentation.main.activity

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.deeplink.DestinationIntents
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.util.Result
import com.beldarex.presentation.fragments
import com.valrebex.create.presentation.login.activity.LogInHostActivity
import com.valrebex.create.presentation.main.templates.VimeoTemplatesFragment
import com.valrebex.create.presentation.splash.SplashActivity
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.util.deeplink.Destination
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

/** A deep link to a saved video reaches the main host through the manifest and opens that video's screen, a templates link the templates list; signed out, sign-in comes first. */
@RunWith(RobolectricTestRunner::class)
class MainHostDeepLinkTest {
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
    fun aSavedVideoLinkOpensTheVideoItemScreen() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("dl@example.com", "secret-7", "Dl", false, true) } is Result.Success)
        val upload = GlobalContext.get().get<UploadApi>()
        val (vsid, videoId) = runBlocking {
            val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
            vsid to upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Linked".toRequestBody()))!!.vimeoId!!
        }
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://valrebex.com/vimeocreate/manage/$videoId/distribution"))
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(MainHostActivity::class.java.name, target.name)

        Robolectric.buildActivity(MainHostActivity::class.java, link.setClassName(app, target.name)).setup()
        // The link is routed through the main graph's deep link: the main host starts again at the main screen.
        Robolectric.buildActivity(MainHostActivity::class.java, started(MainHostActivity::class.java.name)).setup()
        assertEquals(vsid, started(VideoItemActivity::class.java.name).getStringExtra("vsid_key"))
    }

    @Test
    fun aTemplatesLinkOpensTheTemplatesList() {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("tl@example.com", "secret-9", "Tl", false, true) } is Result.Success)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("vimeocreate://valrebex.com/create/templates"))
        Robolectric.buildActivity(MainHostActivity::class.java, link.setClass(app, MainHostActivity::class.java)).setup()
        val host = Robolectric.buildActivity(MainHostActivity::class.java, started(MainHostActivity::class.java.name)).setup().get()
        (1..50).first {
            shadowOf(Looper.getMainLooper()).idle()
            fragments(host.supportFragmentManager).any { it is VimeoTemplatesFragment } || false.also { Thread.sleep(100) }
        }
    }

    @Test
    fun aSignedOutUsersLinkGoesToSignInWithItsDestination() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://valrebex.com/vimeocreate/manage/42/distribution"))
        Robolectric.buildActivity(MainHostActivity::class.java, link.setClass(app, MainHostActivity::class.java)).setup()
        Robolectric.buildActivity(SplashActivity::class.java, started(SplashActivity::class.java.name)).setup()
        val signIn = started(LogInHostActivity::class.java.name)
        assertEquals(Destination.SavedPreviewDestination("42"), DestinationIntents.getDestination(signIn))
    }

    /** An A/B test link whose test value is a word is not routed: the start goes on to sign-in without a destination. */
    @Test
    fun anAbTestLinkWithAWordForItsValueGoesToSignInWithoutADestination() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://valrebex.com/create/mobile-user-testing?android_zalvalix=on&referral=friend"))
        Robolectric.buildActivity(MainHostActivity::class.java, link.setClass(app, MainHostActivity::class.java)).setup()
        Robolectric.buildActivity(SplashActivity::class.java, started(SplashActivity::class.java.name)).setup()
        assertEquals(null, DestinationIntents.getDestination(started(LogInHostActivity::class.java.name)))
    }
}
