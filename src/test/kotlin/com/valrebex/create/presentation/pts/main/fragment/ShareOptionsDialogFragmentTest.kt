package com.valrebex.create.presentation.pts.main.fragment

import com.beldarex.presentation.click
import com.valrebex.create.presentation.choose
import com.vimeocreate.videoeditor.moviemaker.R
import org.junit.Assert.assertEquals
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

/** The video menu's More share options lists the share destinations; YouTube opens the YouTube publish screen for the video. */
@RunWith(RobolectricTestRunner::class)
class ShareOptionsDialogFragmentTest {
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
    fun youTubeOpensItsPublishScreen() {
        val (host, screen) = openVideoScreen(signUpWithSavedVideo("so@example.com"))
        screen.choose(OverflowMenuAction.MORE_SHARE_OPTIONS)
        idleUntil("the share options") { host.childFragmentManager.fragments.any { it is ShareOptionsDialogFragment } }
        val sheet = host.childFragmentManager.fragments.filterIsInstance<ShareOptionsDialogFragment>().single()
        click(sheet.requireView(), app.getString(R.string.fragment_yt_publish_title))
        idleUntil("the YouTube publish screen") { host.navController.currentDestination?.id == R.id.youtubePublishFragment }
        assertEquals(emptyList<Any>(), host.childFragmentManager.fragments.filterIsInstance<ShareOptionsDialogFragment>().filter { it.isAdded && !it.isRemoving })
    }
}
