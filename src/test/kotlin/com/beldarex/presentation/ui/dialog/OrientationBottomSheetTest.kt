package com.beldarex.presentation.ui.dialog

import android.os.Looper
import android.view.View
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openCreationGallery
import com.beldarex.presentation.ui.creation.fragment.story.StoryFragment
import com.beldarex.presentation.ui.storyboard.view.SquareCardView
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

/** The story sheet's orientation chooser (creation flow): it opens with its four ratio cards, and a pick closes it and reaches the story. */
@RunWith(RobolectricTestRunner::class)
class OrientationBottomSheetTest {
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
    fun itOpensWithTheRatiosAndAPickClosesIt() {
        val (_, host) = openCreationGallery(app, "or@example.com")
        var story: StoryFragment? = null
        assertTrue(idleUntil { story = fragments(host.childFragmentManager).filterIsInstance<StoryFragment>().firstOrNull { it.view != null }; story != null })
        story!!.requireView().findViewById<View>(R.id.orientation_container).performClick()
        var sheet: OrientationBottomSheet? = null
        assertTrue(idleUntil { sheet = fragments(host.childFragmentManager).filterIsInstance<OrientationBottomSheet>().firstOrNull { it.view != null }; sheet != null })
        val ratios = listOf(R.id.item_auto, R.id.item_portrait, R.id.item_square, R.id.item_landscape)
        assertTrue(ratios.all { sheet!!.requireView().findViewById<View>(it) is SquareCardView })
        sheet!!.requireView().findViewById<View>(R.id.item_landscape).performClick()
        assertTrue(idleUntil { fragments(host.childFragmentManager).none { it is OrientationBottomSheet } })
        assertTrue(idleUntil { story!!.viewModel.orientation.value == "landscape" })
    }
}
