package com.valrebex.create.presentation.video.fragments

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.startup2.KoinStartup
import com.beldarex.presentation.R
import com.beldarex.presentation.idleUntil
import com.beldarex.presentation.openEditorStage
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.localserver.LocalServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A draft the editor hands on for preview opens, through the rendering screen, on its draft preview. */
@RunWith(RobolectricTestRunner::class)
class DraftPreviewFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalServer.start().also {
        it.pointAppAt(app)
        stopKoin()
        startKoin(KoinStartup(app))
    }

    @After fun stop() {
        server.stop()
        stopKoin()
    }

    @Test
    fun anExportedDraftEndsOnItsPreview() {
        val stage = openEditorStage(app)
        stage.viewModel.addTextScene()
        assertTrue(idleUntil { (stage.viewModel.sceneCount.value ?: 0) > 0 })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        stage.requireView().findViewById<View>(R.id.preview_btn).performClick()
        assertTrue(idleUntil { stage.requireActivity().isFinishing })
        // The editor's caller opens the video screen for the draft, as AppHelpers.openVideoFromResult does.
        val intent = Intent(app, VideoItemActivity::class.java).putExtra("vsid_key", stage.viewModel.vsid)
            .putExtra("origin_key", VideoItemActivity.Origin.EDITOR)
        val activity = Robolectric.buildActivity(VideoItemActivity::class.java, intent).setup().get()
        val host = activity.supportFragmentManager.fragments.single() as NavHostFragment
        assertTrue("still on ${host.childFragmentManager.fragments}",
            idleUntil { (host.childFragmentManager.fragments.singleOrNull() as? DraftPreviewFragment)?.viewModel?.videoLiveData?.value != null })
    }
}
