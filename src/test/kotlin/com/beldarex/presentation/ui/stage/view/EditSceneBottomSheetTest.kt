package com.beldarex.presentation.ui.stage.view

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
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

/** The stage's scene menu sheet: its duplicate item adds a copy of the current scene. */
@RunWith(RobolectricTestRunner::class)
class EditSceneBottomSheetTest {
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
    fun theMenusDuplicateCopiesTheScene() {
        val stage = openEditorStage(app)
        stage.viewModel.addTextScene()
        var menu: View? = null
        assertTrue(idleUntil { menu = stage.requireView().findViewById(R.id.scene_menu); menu != null && stage.viewModel.currentSceneId != null })
        val count = stage.viewModel.sceneCount.value ?: 0
        menu!!.performClick()
        var sheet: EditSceneBottomSheet? = null
        assertTrue(idleUntil { sheet = stage.parentFragmentManager.fragments.filterIsInstance<EditSceneBottomSheet>().firstOrNull(); sheet?.view != null })
        val rows = sheet!!.requireView().findViewById<RecyclerView>(R.id.edit_settings_rv)
        assertTrue(idleUntil { rows.childCount > 1 })
        rows.getChildAt(1).performClick()
        assertTrue(idleUntil { stage.viewModel.sceneCount.value == count + 1 })
    }
}
