package com.valrebex.create.presentation.videolist

import android.content.Intent
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import app.user.remote.VideoRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.util.Result
import com.valrebex.create.presentation.dialog.DownloadVideoDialogFragment
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import com.valrebex.create.presentation.video.dialogs.DeleteVideoDialog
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
import overflow.ItemClickedFunction
import overflow.OverflowMenuAction

/** The video list shows the user's saved video; a click on it opens the video item screen for it; its options sheet offers its download and deletes it. */
@RunWith(RobolectricTestRunner::class)
class VideoListFragmentTest {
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

    /** Signs up, saves a video through the server and opens the main screen until its list shows it. */
    private fun listWithSavedVideo(): Triple<MainHostActivity, VideoListFragment, String> {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("di@example.com", "secret-6", "Di", false, true) } is Result.Success)
        val upload = GlobalContext.get().get<UploadApi>()
        val vsid = runBlocking {
            val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
            upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Beach day".toRequestBody()))
            vsid
        }
        val host = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        val list = (1..50).firstNotNullOf {
            shadowOf(Looper.getMainLooper()).idle()
            fragments(host.supportFragmentManager).filterIsInstance<VideoListFragment>().firstOrNull()
                ?.takeIf { f -> f.viewModel.getVideos().isNotEmpty() } ?: null.also { Thread.sleep(100) }
        }
        return Triple(host, list, vsid)
    }

    @Test
    fun theSavedVideoIsListedAndOpensInTheVideoItemScreen() {
        val (host, list, vsid) = listWithSavedVideo()
        val video = list.viewModel.getVideos().single()
        assertEquals("Beach day" to vsid, video.name to video.vsid)

        OpenVideoFunction(list)(vsid)
        var opened: Intent? = null
        assertTrue(idleUntil { opened = opened ?: shadowOf(host).nextStartedActivity; opened != null })
        assertEquals(VideoItemActivity::class.java.name, opened!!.component!!.className)
        assertEquals(vsid, opened!!.getStringExtra("vsid_key"))
    }

    @Test
    fun theOptionsSheetDeletesTheVideoOnceConfirmed() {
        val (host, list, vsid) = listWithSavedVideo()
        val id = list.viewModel.getVideos().single().vimeoVideoId!!
        OpenSettingsFunction(list)(vsid)
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = fragments(host.supportFragmentManager).filterIsInstance<VideoOptionsBottomSheetDialogFragment>().single()
        // Its download first opens the resolution sheet, which reports to the list.
        ItemClickedFunction(sheet)(OverflowMenuAction.DOWNLOAD)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(list, fragments(host.supportFragmentManager).filterIsInstance<DownloadVideoDialogFragment>().single().targetFragment)
        ItemClickedFunction(sheet)(OverflowMenuAction.DELETE)
        shadowOf(Looper.getMainLooper()).idle()
        val confirm = fragments(host.supportFragmentManager).filterIsInstance<DeleteVideoDialog>().single()
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val gone = (1..50).any {
            shadowOf(Looper.getMainLooper()).idle()
            list.viewModel.getVideos().none { v -> v.vsid == vsid } || false.also { Thread.sleep(100) }
        }
        assertTrue(gone)
        assertTrue(runBlocking { GlobalContext.get().get<VideoRepository>().fetchVideo(id) } is com.beldarex.domain.Result.Error)
    }
}
