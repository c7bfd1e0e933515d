package com.valrebex.create.presentation

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.user.remote.UserRepository
import app.user.remote.VideoRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.util.Result
import com.valrebex.create.event.AnalyticsUpsellOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.video.fragments.VideoItemFragment
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import overflow.OverflowMenuAction
import video.action.ActionVideoDelegateArgs

/** Runs the main looper once, then on until [condition] holds (EditorStage.kt's idleUntil), failing on [what] if it does not. */
internal fun idleUntil(what: String, condition: () -> Boolean) {
    shadowOf(Looper.getMainLooper()).idle()
    assertTrue("timed out waiting for $what", com.beldarex.presentation.idleUntil(condition))
}

/** Signs up as [email] and saves a video titled "Beach day" through the server; gives the video as the app reads it. */
internal fun signUpWithSavedVideo(email: String): Video {
    val koin = GlobalContext.get()
    assertTrue(runBlocking { koin.get<UserRepository>().signUpUser(email, "secret-30", "Sv", false, true) } is Result.Success)
    val upload = koin.get<UploadApi>()
    val id = runBlocking {
        val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
        upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Beach day".toRequestBody()))!!.vimeoId!!
    }
    return runBlocking { koin.get<VideoRepository>().fetchVideo(id) }.getOrThrow()
}

/** Opens the video screen of [video] as the video list opens it; gives its nav host and the screen. */
internal fun openVideoScreen(video: Video): Pair<NavHostFragment, VideoItemFragment> {
    val intent = Intent(RuntimeEnvironment.getApplication(), VideoItemActivity::class.java).putExtra("video", video).putExtra("vsid_key", video.vsid)
    val activity = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get()
    val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
    idleUntil("the video screen") { host.childFragmentManager.fragments.singleOrNull() is VideoItemFragment }
    return host to host.childFragmentManager.fragments.single() as VideoItemFragment
}

/** The video screen's menu [action], as its options sheet hands it on. */
internal fun VideoItemFragment.choose(action: OverflowMenuAction) =
    handleAction(ActionVideoDelegateArgs(action, viewModel.video.value!!, AnalyticsUpsellOrigin.VideoItem, true))
