package com.beldarex.presentation.ui.style.view

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.fragments
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.beldarex.presentation.ui.stage.view.StageFragment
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

/** The editor's style screen, opened from the stage, shows the server's styles and hands the style picked back to the editor's storyboard. */
@RunWith(RobolectricTestRunner::class)
class EditorStyleFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
        it.styles["Minimal"] = mutableListOf(mapOf("id" to 7, "name" to "Clean", "thumb" to "", "font" to "Gothic",
            "colors" to mapOf("default" to "#FFFFFF", "primary" to "#112233", "secondary" to "#445566")))
    }

    @After fun stop() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        server.stop()
        stopKoin()
    }

    /** The first style row of the open style screen, once one shows. */
    private fun firstStyle(stage: StageFragment): View? =
        (fragments(stage.parentFragmentManager).filterIsInstance<StyleCategoryFragment>().firstOrNull()?.view as? RecyclerView)?.getChildAt(0)

    private fun styleScreen(stage: StageFragment) = fragments(stage.parentFragmentManager).filterIsInstance<EditorStyleFragment>().single()

    @Test
    fun aStylePickedReachesTheEditorsStoryboard() {
        val stage = openEditorStage(app)
        stage.viewModel.navigateToStyle()
        assertTrue(idleUntil { firstStyle(stage) != null })
        assertEquals("Clean", firstStyle(stage)!!.findViewById<TextView>(R.id.style_text).text.toString())
        firstStyle(stage)!!.findViewById<View>(R.id.container).performClick()
        val style = styleScreen(stage)
        assertTrue(idleUntil { style.viewModel.selectedStyle.value?.id == 7 })
        style.binding.toolbar.getToolbarBtn().performClick()
        assertTrue(idleUntil { stage.viewModel.storyboard.themeId == 7 })
    }

    @Test
    fun aPreviewedStyleThatIsNotInTheFirstCategoryLeavesThePickedStyleSelected() {
        server.styles["Bold"] = mutableListOf(mapOf("id" to 9, "name" to "Loud", "thumb" to "", "font" to "Gothic",
            "colors" to mapOf("default" to "#000000", "primary" to "#AA0000", "secondary" to "#00AA00")))
        val stage = openEditorStage(app)
        stage.viewModel.navigateToStyle()
        assertTrue(idleUntil { firstStyle(stage) != null })
        firstStyle(stage)!!.findViewById<View>(R.id.container).performClick()
        val style = styleScreen(stage)
        val categories = style.viewModel.styleCategories.value!!
        val picked = categories.values.first().first().id
        assertTrue(idleUntil { style.viewModel.selectedStyle.value?.id == picked })
        // The preview hands back a style of the other category, which the first category does not hold.
        style.onStyleSelected(categories.values.last().single().id, false)
        assertEquals(picked, style.viewModel.selectedStyle.value?.id)
    }

    @Test
    fun offlineTheScreenShowsTheErrorAndRetryLoadsTheStyles() {
        val stage = openEditorStage(app)
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.setDefaultNetworkActive(false)
        stage.viewModel.navigateToStyle()
        val error = { styleScreen(stage).binding.errorView }
        assertTrue(idleUntil { fragments(stage.parentFragmentManager).any { it is EditorStyleFragment } && error().errorContainerView.visibility == View.VISIBLE })
        assertEquals(app.getString(R.string.core_general_network_error), error().errorText.text.toString())
        connectivity.setDefaultNetworkActive(true)
        error().generalErrorRetryButton.performClick()
        assertTrue(idleUntil { firstStyle(stage) != null })
        assertEquals(View.GONE, error().errorContainerView.visibility)
    }
}
