package com.beldarex.presentation.ui.dialog

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.startup2.KoinStartup
import com.beldarex.domain.model.gallery.Asset.LocalAsset.ImageLocalAsset
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openCreationGallery
import com.valrebex.localserver.LocalServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The leave-project dialog of the creation flow: back with media picked opens it, and Leave ends the creation task. */
@RunWith(RobolectricTestRunner::class)
class LeaveProjectDialogTest {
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

    @Test
    fun leaveFromTheGalleryFinishesTheCreation() {
        val (creation, host, gallery) = openCreationGallery(app, "lv@example.com")
        // A picked medium (as a restored selection hands it to the gallery) makes back ask before leaving.
        val image = ImageLocalAsset(id = "/a/x.jpg", source = "file:///a/x.jpg", path = "/a/x.jpg", name = "x.jpg", width = 1, height = 1,
            creationDate = 1, modifiedDate = 1, latitude = 0, longitude = 0, size = 10, mimeType = "image/jpeg", orientation = 0, origin = "local")
        gallery.viewModel.updatePreselectedAssets(listOf(image), true)
        assertTrue(idleUntil { gallery.viewModel.isItemAdded() })
        creation.onBackPressedDispatcher.onBackPressed()
        var dialog: LeaveProjectDialog? = null
        assertTrue(idleUntil { dialog = fragments(host.childFragmentManager).filterIsInstance<LeaveProjectDialog>().firstOrNull { it.dialog?.isShowing == true }; dialog != null })
        (dialog!!.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(idleUntil { creation.isFinishing })
    }
}
