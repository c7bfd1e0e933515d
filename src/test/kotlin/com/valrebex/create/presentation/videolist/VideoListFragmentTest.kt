package com.valrebex.create.presentation.videolist

import android.content.Intent
import com.beldarex.presentation.fragments
import android.view.View
import android.widget.TextView
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.startup2.KoinStartup
import app.user.remote.VideoRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.model.PreviewDraft
import com.beldarex.domain.model.PreviewDraftStatus
import com.beldarex.domain.repository.PreviewDraftRepository
import com.beldarex.engagement.data.paging.Paginator
import com.valrebex.create.presentation.dialog.DownloadVideoDialogFragment
import com.valrebex.create.presentation.main.activity.MainHostActivity
import com.valrebex.create.presentation.video.bottom.VideoOptionsBottomSheetDialogFragment
import com.valrebex.create.presentation.video.dialogs.DeleteVideoDialog
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.signUpWithSavedVideo
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.vimeocreate.videoeditor.moviemaker.R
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

/** The video list, opened from the main screen's page bar, shows the user's saved video with its title; a click on it opens the video item screen for it; its options sheet offers its download and deletes it. */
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

    /** Signs up with a saved video, opens the main screen and its My videos page through its page bar until the list shows the video. */
    private fun listWithSavedVideo(): Triple<MainHostActivity, VideoListFragment, String> {
        val vsid = signUpWithSavedVideo("di@example.com").vsid
        val host = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        idleUntil("the main screen") { host.findViewById<View>(R.id.main_page_videos) != null }
        host.findViewById<View>(R.id.main_page_videos).performClick()
        idleUntil("the listed video") { shown(host)?.viewModel?.getVideos()?.isNotEmpty() == true }
        return Triple(host, shown(host)!!, vsid)
    }

    /** The video list, once it is the page the user sees. */
    private fun shown(host: MainHostActivity) =
        fragments(host.supportFragmentManager).filterIsInstance<VideoListFragment>().singleOrNull { it.isResumed }

    @Test
    fun theSavedVideoIsListedAndOpensInTheVideoItemScreen() {
        val (host, list, vsid) = listWithSavedVideo()
        val video = list.viewModel.getVideos().single()
        assertEquals("Beach day" to vsid, video.name to video.vsid)
        // Its row lays its title out beside the thumbnail, with room for the video's name.
        var title: TextView? = null
        idleUntil("the video's row") { title = list.binding.videoListView.recyclerView.findViewById(R.id.video_title); title?.isLaidOut == true }
        assertEquals(video.name, title!!.text.toString())
        assertTrue(title!!.width > 0)

        OpenVideoFunction(list)(vsid)
        var opened: Intent? = null
        idleUntil("the video item screen") { opened = opened ?: shadowOf(host).nextStartedActivity; opened != null }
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

    @Test
    fun aLocalDraftIsListedOnceWhenTheNextPageLoads() {
        val (_, list, firstVsid) = listWithSavedVideo()
        val upload = GlobalContext.get().get<UploadApi>()
        runBlocking {
            repeat(10) {
                val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
                upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Clip $it".toRequestBody()))
            }
            GlobalContext.get().get<PreviewDraftRepository>()
                .save(PreviewDraft("900001", "Draft", null, null, null, PreviewDraftStatus.Done, false, null, null))
        }
        idleUntil("the listed draft") { list.viewModel.getVideos().any { it.vsid == "900001" } }
        // The first page holds the draft and the ten newest videos; the next page the first video.
        list.viewModel.reload()
        idleUntil("the first page") { list.viewModel.getVideos().any { it.name == "Clip 9" } }
        list.viewModel.dispatch(Paginator.Action.LoadMore)
        idleUntil("the next page") { list.viewModel.getVideos().any { it.vsid == firstVsid } }
        assertEquals(1, list.viewModel.getVideos().count { it.vsid == "900001" })
    }
}
