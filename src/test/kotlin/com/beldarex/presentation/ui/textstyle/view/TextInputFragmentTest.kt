package com.beldarex.presentation.ui.textstyle.view

import android.os.Looper
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.EditText
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.stage.viewmodel.TextStyleStickerUIModel
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertEquals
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

    @Test
    fun storedHighlightOpensAsPlainTextWithTheHighlightOnItsWord() {
        val stage = openEditorStage(app)
        val model = stage.viewModel
        model.addTextScene()
        var input: TextInputFragment? = null
        assertTrue(idleUntil { input = stage.childFragmentManager.fragments.filterIsInstance<TextInputFragment>().firstOrNull(); input?.view != null })
        // What the input's done button hands on for "Hi beach day" with "beach" highlighted.
        model.addTextElement("Hi <highlight>beach</highlight> day")
        input!!.dismiss()
        // A double tap on the selected sticker opens the input on its text.
        model.selectSticker(model.currentStageScene!!.stickers.filterIsInstance<TextStyleStickerUIModel>().single().id, true)
        model.onTextStickerDoubleClick()
        var field: EditText? = null
        assertTrue(idleUntil { field = stage.childFragmentManager.fragments.filterIsInstance<TextInputFragment>().firstOrNull { it !== input }?.view?.findViewById(R.id.text_input); field != null })
        val text = field!!.text
        assertEquals("Hi beach day", text.toString())
        val span = text.getSpans(0, text.length, BackgroundColorSpan::class.java).single()
        assertEquals("beach", text.substring(text.getSpanStart(span), text.getSpanEnd(span)))
    }
}
