package com.beldarex.presentation.ui.creation.fragment

import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.util.Base64
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.data.api.DraftsApi
import com.beldarex.data.api.MusicApi
import com.beldarex.domain.model.gallery.Asset.LocalAsset.ImageLocalAsset
import com.beldarex.domain.util.Result
import com.beldarex.presentation.R
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openCreationGallery
import com.beldarex.presentation.service.draft.CreateDraftService
import com.beldarex.presentation.ui.base.view.VideoRenameDialog
import com.beldarex.presentation.ui.creation.activity.CreationActivity
import com.beldarex.presentation.ui.creation.activity.CreationArgs
import com.beldarex.presentation.ui.creation.activity.CreationResult
import com.beldarex.presentation.ui.music.view.fragment.AllMusicFragment
import com.beldarex.presentation.ui.music.view.fragment.RecommendedMusicFragment
import com.beldarex.presentation.util.CoreAppLifecycleObserver
import com.valrebex.localserver.LocalServer
import kotlinx.coroutines.runBlocking
import okhttp3.MultipartBody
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
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The creation flow, its entry's new draft from the server on: the gallery's Next uploads the picks through CreateDraftService, music follows, and the named draft is made on the server and handed back; offline nothing is made, and too little footage is refused. */
@RunWith(RobolectricTestRunner::class)
class CreationMusicFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
        it.styles["Minimal"] = mutableListOf(mapOf("id" to 7, "name" to "Clean", "thumb" to "", "font" to "Gothic",
            "colors" to mapOf("default" to "#FFFFFF", "primary" to "#112233", "secondary" to "#445566")))
    }

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        stopKoin()
    }

    /** Signs up, picks five images in the creation's gallery (with a track in the library if [soundtrack]) and goes on to music: the music step, the activity and the draft's vsid. */
    private fun toTheMusicStep(email: String, soundtrack: Boolean = true): Triple<CreationMusicFragment, CreationActivity, String> {
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser(email, "secret-4", "Mu", false, true) } is Result.Success)
        // In the app ProcessLifecycleOwner tells the Application's observer that an activity started; this Koin is the test's own.
        GlobalContext.get().get<CoreAppLifecycleObserver>().onEnterForeground()
        // The activity binds the draft service; Robolectric hands the binding on only when told of it.
        val service = Robolectric.buildService(CreateDraftService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, service.javaClass), service.onBind(Intent()))
        val creation = Robolectric.buildActivity(CreationActivity::class.java,
            CreationActivity.ResultContract().createIntent(app, CreationArgs.regular())).setup().get()
        val host = creation.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
        var gallery: CreationGalleryHostFragment? = null
        assertTrue(idleUntil { gallery = fragments(host.childFragmentManager).filterIsInstance<CreationGalleryHostFragment>().firstOrNull { it.view != null }; gallery != null })
        // Five images (three seconds each) make the fifteen seconds a draft needs.
        val image = File(app.cacheDir, "red.png").apply {
            writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==", Base64.DEFAULT))
        }
        val images = (1..5).map { ImageLocalAsset(id = "$it", source = image.toURI().toString(), path = image.path, name = "red$it.png", width = 4, height = 4,
            creationDate = 1, modifiedDate = 1, latitude = 0, longitude = 0, size = image.length(), mimeType = "image/png", orientation = 0, origin = "gallery") }
        gallery!!.viewModel.updatePreselectedAssets(images, true)
        val vsid = gallery!!.creationViewModel.vsid
        // The music library: a track of the account's own.
        val file = MultipartBody.Part.createFormData("file", "waves.mp3", ByteArray(64) { it.toByte() }.toRequestBody())
        if (soundtrack) runBlocking { GlobalContext.get().get<MusicApi>().uploadLocalMusic(vsid.toRequestBody(), file) }
        assertTrue(idleUntil { gallery!!.viewModel.selectedAssets.size == 5 })
        // The toolbar's button lets a click through only 1.5 seconds after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        gallery!!.requireView().findViewById<View>(R.id.toolbar_btn).performClick()
        var music: CreationMusicFragment? = null
        assertTrue(idleUntil { music = fragments(host.childFragmentManager).filterIsInstance<CreationMusicFragment>().firstOrNull { it.view != null }; music != null })
        return Triple(music!!, creation, vsid)
    }

    /** Signs up, picks five images in the creation's gallery, goes on to music, picks the library's track and presses Next: the naming dialog, the activity and the draft's vsid. */
    private fun toTheNamingDialog(email: String): Triple<AlertDialog, CreationActivity, String> {
        val (music, creation, vsid) = toTheMusicStep(email)
        var list: RecyclerView? = null
        assertTrue(idleUntil {
            list = fragments(music.childFragmentManager).filterIsInstance<AllMusicFragment>().firstOrNull()?.musicRecyclerView
            (list?.childCount ?: 0) > 0
        })
        list!!.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        music.requireView().findViewById<View>(R.id.toolbar_btn).performClick()
        var rename: VideoRenameDialog? = null
        assertTrue(idleUntil { rename = creation.supportFragmentManager.fragments.filterIsInstance<VideoRenameDialog>().firstOrNull { it.dialog?.isShowing == true }; rename != null })
        return Triple(rename!!.dialog as AlertDialog, creation, vsid)
    }

    @Test
    fun aNamedDraftIsMadeOnTheServerAndHandedBack() {
        val (dialog, creation, vsid) = toTheNamingDialog("mu@example.com")
        findEdit(dialog.window!!.decorView)!!.setText("Beach day")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The flow ends with the draft handed back.
        assertTrue(idleUntil { creation.isFinishing })
        val result = CreationActivity.ResultContract().parseResult(shadowOf(creation).resultCode, shadowOf(creation).resultIntent)
        assertEquals(vsid, (result as CreationResult.Created).draft?.vsid)
        // The server made the draft under its name, its video from the image uploaded to it.
        val drafts = GlobalContext.get().get<DraftsApi>()
        assertTrue(idleUntil { runBlocking { drafts.getDrafts(1) }.items.single { it.vsid == vsid }.run { status == "DONE" && title == "Beach day" && url != null } })
    }

    @Test
    fun offlineAtTheNameNothingIsMadeAndTheErrorShows() {
        val (dialog, creation, vsid) = toTheNamingDialog("off@example.com")
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.core_network_error_dialog_message) })
        assertFalse(creation.isFinishing)
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(true)
        assertEquals("DRFT", runBlocking { GlobalContext.get().get<DraftsApi>().newGetProcessingProgress(vsid, 1) }.sessionStatus)
    }

    @Test
    fun withNoTrackRecommendedTheMusicStepShowsWithNoneSelected() {
        val (music, creation, _) = toTheMusicStep("none@example.com", soundtrack = false)
        var recommended: RecommendedMusicFragment? = null
        // The server recommends the library's tracks, none here; the load ends with the "no music" id once the empty list is taken in.
        assertTrue("the empty recommendations were not taken in", idleUntil {
            recommended = fragments(music.childFragmentManager).filterIsInstance<RecommendedMusicFragment>().firstOrNull()
            recommended?.viewModel?.noMusicId?.value != null
        })
        assertTrue(recommended!!.musicAdapter.itemCount == 0 && music.viewModel.currentTrack.value == null && music.isResumed)
        assertFalse(creation.isFinishing)
    }

    @Test
    fun tooLittleFootageIsRefused() {
        val (_, host, gallery) = openCreationGallery(app, "ft@example.com")
        // One image is three seconds of the fifteen a draft needs: Next shows the notice and the gallery stays.
        gallery.viewModel.updatePreselectedAssets(listOf(ImageLocalAsset(id = "1", source = "file:///a/x.jpg", path = "/a/x.jpg", name = "x.jpg",
            width = 4, height = 4, creationDate = 1, modifiedDate = 1, latitude = 0, longitude = 0, size = 10, mimeType = "image/jpeg", orientation = 0, origin = "gallery")), true)
        assertTrue(idleUntil { gallery.viewModel.selectedAssets.size == 1 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        gallery.requireView().findViewById<View>(R.id.toolbar_btn).performClick()
        assertTrue(idleUntil { gallery.galleryExceptionView.visibility == View.VISIBLE })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(fragments(host.childFragmentManager).none { it is CreationMusicFragment } && gallery.creationViewModel.media.isEmpty())
    }

    private fun findEdit(v: View): EditText? = v as? EditText
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findEdit(g.getChildAt(it)) } }
}
