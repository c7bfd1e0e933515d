package com.valrebex.create.presentation.video.fragments

import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import app.navigation.NavToVideoSettingsDirections
import app.user.remote.VideoRepository
import com.valrebex.create.event.AnalyticsUpsellOrigin
import java.time.Duration
import listeners.MenuItemClickListener
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.util.Result
import com.valrebex.create.framework.domain.model.RefreshPolicy
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.idleUntil
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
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
import privacy.LockState

/** The saved video's settings screen, opened from its video item screen, saves only a changed title, renaming the video on the server. */
@RunWith(RobolectricTestRunner::class)
class VideoSettingsFragmentTest {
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

    private fun fetch(id: String): Video =
        (runBlocking { GlobalContext.get().get<VideoRepository>().fetchVideo(id) }).getOrThrow()

    /** The id of the video "Beach day" that a user signed up with this address made. */
    private fun videoOfANewUser(email: String, name: String): String {
        val users = GlobalContext.get().get<UserRepository>()
        assertTrue(runBlocking { users.signUpUser(email, "secret-7", name, false, true) } is Result.Success)
        val upload = GlobalContext.get().get<UploadApi>()
        return runBlocking {
            val vsid = upload.start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString()
            upload.make(mapOf("vsid" to vsid.toRequestBody(), "video_title" to "Beach day".toRequestBody()))!!.vimeoId!!
        }
    }

    @Test
    fun aNewTitleSavedInSettingsRenamesTheVideo() {
        val id = videoOfANewUser("fa@example.com", "Fa")
        val video = fetch(id)
        val intent = Intent(app, VideoItemActivity::class.java).putExtra("video", video).putExtra("vsid_key", video.vsid)
            .putExtra("origin_key", VideoItemActivity.Origin.MY_VIDEOS)
        val activity = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get()
        idleUntil("the video screen") { ((activity.supportFragmentManager.fragments.singleOrNull() as? NavHostFragment)?.childFragmentManager?.fragments?.singleOrNull() as? VideoItemFragment)?.view != null }
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        (host.childFragmentManager.fragments.single() as VideoItemFragment).navigateToVideoSettings()
        idleUntil("the video settings") { (host.childFragmentManager.fragments.singleOrNull() as? VideoSettingsFragment)?.let { it.view != null && runCatching { it.settingsMenuItem }.isSuccess } == true }
        val settings = host.childFragmentManager.fragments.single() as VideoSettingsFragment
        assertFalse(settings.settingsMenuItem.isEnabled)
        settings.binding.titleField.setText("Sunset")
        idleUntil("save enabled") { settings.settingsMenuItem.isEnabled }
        assertTrue(settings.settingsMenuItem.isEnabled)
        settings.binding.titleField.setText("Beach day")
        idleUntil("save disabled") { !settings.settingsMenuItem.isEnabled }
        assertFalse("the original title again is no change", settings.settingsMenuItem.isEnabled)
        settings.binding.titleField.setText("Sunset")
        MenuItemClickListener(settings).onMenuItemClick(settings.settingsMenuItem)
        idleUntil("the renamed video") { fetch(id).name == "Sunset" }
        assertEquals("Sunset", fetch(id).name)
    }

    @Test
    fun theOptionsUnlockedByANewPlanAreShownUnlocked() {
        val users = GlobalContext.get().get<UserRepository>()
        val id = videoOfANewUser("pl@example.com", "Pl")
        val video = fetch(id).let { it.copy(editSession = it.editSession.copy(isMusicLicensed = true)) }
        val intent = Intent(app, VideoItemActivity::class.java).putExtra("video", video).putExtra("vsid_key", video.vsid)
            .putExtra("origin_key", VideoItemActivity.Origin.MY_VIDEOS)
        val activity = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get()
        idleUntil("the video screen") { ((activity.supportFragmentManager.fragments.singleOrNull() as? NavHostFragment)?.childFragmentManager?.fragments?.singleOrNull() as? VideoItemFragment)?.view != null }
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        // The video screen opens the settings with its video, here one whose music is licensed.
        host.navController.navigate(NavToVideoSettingsDirections(video, AnalyticsUpsellOrigin.VideoItem))
        idleUntil("the video settings") { (host.childFragmentManager.fragments.singleOrNull() as? VideoSettingsFragment)?.view != null }
        val settings = host.childFragmentManager.fragments.single() as VideoSettingsFragment
        val states = { settings.settingsViewModel.settingsLiveData.value?.items.orEmpty().map { it.state } }
        idleUntil("the locked options") { LockState.SHOULD_SHOW_PURCHASE in states() }
        // The plan is bought elsewhere; the account is read again and the title edited.
        server.setPlan("pl@example.com", "advanced", emptyList(), null)
        assertTrue(runBlocking { users.getUserHolder(RefreshPolicy.REMOTE) } is Result.Success)
        settings.binding.titleField.setText("Sunset")
        idleUntil("the unlocked options") { states().isNotEmpty() && states().all { it == LockState.REGULAR } }
        assertEquals(List(4) { LockState.REGULAR }, states())
    }
}
