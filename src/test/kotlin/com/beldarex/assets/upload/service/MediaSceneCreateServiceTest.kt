package com.beldarex.assets.upload.service

import android.net.Uri
import android.os.Looper
import android.util.Base64
import app.startup2.KoinStartup
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.gallery.viewmodel.AssetUiModel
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
import java.io.File
import org.robolectric.Shadows.shadowOf

/** The scene-creating service uploads a picked image to the server's upload routes and a scene for it joins the storyboard. */
@RunWith(RobolectricTestRunner::class)
class MediaSceneCreateServiceTest {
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
    fun aPickedImageBecomesAScene() {
        val stage = openEditorStage(app)
        val before = stage.viewModel.sceneCount.value ?: 0
        // A 4x4 red PNG.
        val image = File(app.cacheDir, "red.png").apply {
            writeBytes(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==", Base64.DEFAULT))
        }
        val now = System.currentTimeMillis()
        stage.viewModel.addMedia(listOf(AssetUiModel.LocalAssetUiModel.ImageLocalAssetUiModel("1", Uri.fromFile(image), image.path,
            image.name, 4, 4, now, now, size = image.length(), mimeType = "image/png", origin = "gallery")))
        assertTrue(idleUntil { (stage.viewModel.sceneCount.value ?: 0) == before + 1 && !stage.viewModel.isSceneUploadActive() })
    }
}
