package com.valrebex.create.presentation.overflow.fragment

import android.content.ClipboardManager
import android.content.Context
import android.widget.EditText
import com.valrebex.create.presentation.choose
import com.vimeocreate.videoeditor.moviemaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.Looper
import app.startup2.KoinStartup
import com.valrebex.create.presentation.idleUntil
import com.valrebex.create.presentation.openVideoScreen
import com.valrebex.create.presentation.signUpWithSavedVideo
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import overflow.OverflowMenuAction
import java.time.Duration

/** The video menu's Embed opens the embed sheet with the video's embed code from the server; Copy puts it on the clipboard. */
@RunWith(RobolectricTestRunner::class)
class EmbedBottomSheetDialogFragmentTest {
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
    fun theVideosEmbedCodeIsShownAndCopied() {
        val (host, screen) = openVideoScreen(signUpWithSavedVideo("em@example.com"))
        screen.choose(OverflowMenuAction.EMBED)
        idleUntil("the embed sheet") { host.childFragmentManager.fragments.any { it is EmbedBottomSheetDialogFragment } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<EmbedBottomSheetDialogFragment>().single()
        val code = sheet.requireView().findViewById<EditText>(R.id.edit_embed).text.toString()
        assertTrue(code, code.startsWith("<iframe src=\"${server.baseUrl}video") && code.contains("/embed\""))
        sheet.requireView().findViewById<android.view.View>(R.id.button_copy).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(code, clip.getItemAt(0).text.toString())
    }
}
