package com.beldarex.presentation.ui.stage.view

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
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
import java.time.Duration

/** The stage's add-scene sheet: picking a text scene adds a scene to the draft's storyboard. */
@RunWith(RobolectricTestRunner::class)
class AddSceneBottomSheetTest {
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
    fun aTextSceneIsAddedFromTheSheet() {
        val stage = openEditorStage(app)
        val before = stage.viewModel.sceneCount.value ?: 0
        stage.openAddSceneDialog()
        var sheet: AddSceneBottomSheet? = null
        assertTrue(idleUntil { sheet = stage.childFragmentManager.fragments.filterIsInstance<AddSceneBottomSheet>().firstOrNull()
            ?: stage.parentFragmentManager.fragments.filterIsInstance<AddSceneBottomSheet>().firstOrNull(); sheet?.view != null })
        val rows = sheet!!.requireView().findViewById<RecyclerView>(R.id.edit_settings_rv)
        idleUntil { rows.childCount == 2 }
        // The rows let a click through only a second after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rows.getChildAt(1).performClick()
        assertTrue(idleUntil { (stage.viewModel.sceneCount.value ?: 0) == before + 1 })
    }
}
