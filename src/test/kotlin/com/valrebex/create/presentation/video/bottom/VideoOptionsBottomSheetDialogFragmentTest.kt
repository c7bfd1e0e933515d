package com.valrebex.create.presentation.video.bottom

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import app.user.remote.VideoRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.video.dialogs.DeleteVideoDialog
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import com.beldarex.presentation.click
import com.beldarex.presentation.clickable
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.openVideoScreen
import com.valrebex.create.presentation.signUpWithSavedVideo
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

/** The video screen's overflow menu deletes the saved video, once confirmed (it is gone from the server), and shares its link through the system chooser. */
@RunWith(RobolectricTestRunner::class)
class VideoOptionsBottomSheetDialogFragmentTest {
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

    /** Signs up, saves a video through the server, opens its video screen and that screen's options sheet. */
    private fun openSheet(): Triple<Video, NavHostFragment, VideoOptionsBottomSheetDialogFragment> {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser("gu@example.com", "secret-8", "Gu", false, true) } is Result.Success)
        val upload = GlobalContext.get().get<UploadApi>()
        val id = runBlocking {
            val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
            upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Beach day".toRequestBody()))!!.vimeoId!!
        }
        val video = runBlocking { GlobalContext.get().get<VideoRepository>().fetchVideo(id) }.getOrThrow()
        val intent = Intent(app, VideoItemActivity::class.java).putExtra("video", video).putExtra("vsid_key", video.vsid)
        val activity = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get()
        idleUntil("the video screen") { ((activity.supportFragmentManager.fragments.singleOrNull() as? NavHostFragment)?.childFragmentManager?.fragments?.singleOrNull() as? VideoItemFragment)?.view != null }
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        (host.childFragmentManager.fragments.single() as VideoItemFragment).showVideoOptions("test")
        idleUntil("the options sheet") { host.childFragmentManager.fragments.filterIsInstance<VideoOptionsBottomSheetDialogFragment>().singleOrNull()?.view != null }
        return Triple(video, host, host.childFragmentManager.fragments.filterIsInstance<VideoOptionsBottomSheetDialogFragment>().single())
    }

    @Test
    fun aConfirmedDeleteRemovesTheVideo() {
        val (video, host, sheet) = openSheet()
        ItemClickedFunction(sheet)(OverflowMenuAction.DELETE)
        idleUntil("the delete confirmation") { host.childFragmentManager.fragments.filterIsInstance<DeleteVideoDialog>().singleOrNull()?.dialog?.isShowing == true }
        val confirm = host.childFragmentManager.fragments.filterIsInstance<DeleteVideoDialog>().single()
        (confirm.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil("the video deleted") { runBlocking { GlobalContext.get().get<VideoRepository>().fetchVideo(video.vimeoVideoId!!) } is com.beldarex.domain.Result.Error }
        assertTrue(runBlocking { GlobalContext.get().get<VideoRepository>().fetchVideo(video.vimeoVideoId!!) } is com.beldarex.domain.Result.Error)
    }

    @Test
    fun theSharedLinkGoesToTheSystemChooser() {
        // The device's share chooser, which the host provides.
        val chooserActivity = ComponentName("android", "Chooser")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooserActivity)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooserActivity, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val (video, host, sheet) = openSheet()
        ItemClickedFunction(sheet)(OverflowMenuAction.SHARE_VIMEO_LINK)
        idleUntil("the chooser") { shadowOf(host.requireActivity()).peekNextStartedActivity() != null }
        val chooser = shadowOf(host.requireActivity()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(video.sharedUrls!!.direct, send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(video.sharedUrls!!.direct.isNotEmpty())
    }

    @Test
    fun theScreensShareButtonSharesTheLinkWithoutTheSheet() {
        val chooserActivity = ComponentName("android", "Chooser")
        shadowOf(app.packageManager).addActivityIfNotPresent(chooserActivity)
        shadowOf(app.packageManager).addIntentFilterForActivity(chooserActivity, IntentFilter(Intent.ACTION_CHOOSER).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val video = signUpWithSavedVideo("gs@example.com")
        val (host, screen) = openVideoScreen(video)
        idleUntil("the share button") { clickable(screen.requireView(), "Share").isNotEmpty() }
        click(screen.requireView(), "Share")
        idleUntil("the chooser") { shadowOf(host.requireActivity()).peekNextStartedActivity() != null }
        val send = shadowOf(host.requireActivity()).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(video.sharedUrls!!.direct, send.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(host.childFragmentManager.fragments.none { it is VideoOptionsBottomSheetDialogFragment })
    }
}
