package com.beldarex.presentation.ui.textstyle.view

import android.os.Looper
import android.view.View
import android.widget.EditText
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

/** A new text scene opens the text input; the text typed there and confirmed joins the scene's texts in the editor's storyboard. */
@RunWith(RobolectricTestRunner::class)
class TextInputFragmentTest {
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
    fun typedTextJoinsTheScene() {
        val stage = openEditorStage(app)
        stage.viewModel.addTextScene()
        var input: TextInputFragment? = null
        assertTrue(idleUntil { input = stage.childFragmentManager.fragments.filterIsInstance<TextInputFragment>().firstOrNull(); input?.view != null })
        input!!.requireView().findViewById<EditText>(R.id.text_input).setText("Hello beach")
        // The done button lets a click through only a second after the clock's start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        input!!.requireView().findViewById<View>(R.id.done_edit).performClick()
        val model = stage.viewModel
        assertTrue(idleUntil { model.storyboard.scenes.any { scene -> scene.textStyleElements.any { it.text == "Hello beach" } } })
    }
}
