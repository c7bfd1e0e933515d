package com.beldarex.presentation.ui.gallery.view.fragment

import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** The stage's add-media gallery: a medium picked from the recent uploads tab and confirmed becomes a new scene. */
@RunWith(RobolectricTestRunner::class)
class EditorGalleryHostFragmentTest {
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
    fun aRecentUploadPickedInTheGalleryBecomesAScene() {
        val stage = openEditorStage(app)
        val model = stage.viewModel
        // A first scene made from a 4x4 PNG leaves an upload in the account's recent media.
        val image = File(app.cacheDir, "red.png").apply {
            writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==", Base64.DEFAULT))
        }
        val now = System.currentTimeMillis()
        model.addMedia(listOf(AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel("1", Uri.fromFile(image), image.path,
            image.name, 4, 4, now, now, size = image.length(), mimeType = "image/png", origin = "gallery")))
        assertTrue(idleUntil { model.sceneCount.value == 1 && !model.isSceneUploadActive() })

        model.addMediaAction.sendAction()
        var gallery: EditorGalleryHostFragment? = null
        assertTrue(idleUntil { gallery = fragments(stage.parentFragmentManager).filterIsInstance<EditorGalleryHostFragment>().firstOrNull(); gallery?.view != null })
        gallery!!.viewPager.currentItem = 3
        var recent: RecyclerView? = null
        assertTrue(idleUntil {
            recent = fragments(gallery!!.childFragmentManager).filterIsInstance<RecentFragment>().firstOrNull()?.view?.findViewById(R.id.assets_list)
            (recent?.childCount ?: 0) > 0
        })
        recent!!.getChildAt(0).findViewById<View>(R.id.asset_holder).performClick()
        // The toolbar's button lets a click through only 1.5 seconds after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        gallery!!.requireView().findViewById<View>(R.id.toolbar_btn).performClick()
        assertTrue(idleUntil { model.sceneCount.value == 2 && !model.isSceneUploadActive() })
    }
}
