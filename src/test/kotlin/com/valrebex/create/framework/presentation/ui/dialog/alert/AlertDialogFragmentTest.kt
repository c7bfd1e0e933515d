package com.valrebex.create.framework.presentation.ui.dialog.alert

import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import app.user.remote.UserRepository
import com.beldarex.data.api.UploadApi
import com.beldarex.domain.util.Result
import com.beldarex.presentation.idleUntil
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.video.model.VideosToUpload
import com.valrebex.create.presentation.video.rendering.StageRenderingFragment
import com.valrebex.localserver.LocalServer
import com.vimeocreate.videoeditor.moviemaker.R
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The alert dialog as the rendering screen wires it: an upload the server refuses is told in one, and its OK reaches the screen, which closes (offline: only while still offline). */
@RunWith(RobolectricTestRunner::class)
class AlertDialogFragmentTest {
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

    /** Opens the rendering screen as the main host does after a capture, with clips for a storyboard the server does not hold, and waits for the alert [tag]. */
    private fun refusedUploadAlert(tag: String): Pair<VideoItemActivity, AlertDialog> {
        assertTrue(runBlocking { GlobalContext.get().get<UserRepository>().signUpUser("al@example.com", "secret-9", "Al", false, true) } is Result.Success)
        val vsid = runBlocking { GlobalContext.get().get<UploadApi>().start(null, null, null, null, 0, 0, "create", false)!!.vsid.toString() }
        val intent = Intent(app, VideoItemActivity::class.java).putExtra("vsid_key", vsid).putExtra("origin_key", VideoItemActivity.Origin.TRANSCRIPT)
            .putExtra("videos_to_upload_key", VideosToUpload(vsid, "no-such-storyboard", emptyList()))
        val activity = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        assertTrue(host.childFragmentManager.fragments.first() is StageRenderingFragment)
        var alert: AlertDialogFragment? = null
        assertTrue(idleUntil { alert = host.childFragmentManager.findFragmentByTag(tag) as? AlertDialogFragment; alert?.dialog?.isShowing == true })
        return activity to alert!!.dialog as AlertDialog
    }

    private fun network(vararg transports: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance().also { c -> transports.forEach { shadowOf(c).addTransportType(it) } }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    @Test
    fun aRefusedUploadIsToldInAnAlertWhoseOkClosesTheRenderingScreen() {
        val (activity, dialog) = refusedUploadAlert("TAG_DIALOG_UPLOAD_ERROR")
        assertEquals(app.getString(R.string.dialog_button_ok), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertTrue(!activity.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { activity.isFinishing })
    }

    @Test
    fun offlineTheAlertTellsOfNoInternetAndItsOkKeepsTheScreenOnceTheNetworkIsBack() {
        network()
        val (activity, dialog) = refusedUploadAlert("TAG_DIALOG_NO_INTERNET_ERROR")
        network(NetworkCapabilities.TRANSPORT_WIFI)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(!dialog.isShowing && !activity.isFinishing)
    }
}
