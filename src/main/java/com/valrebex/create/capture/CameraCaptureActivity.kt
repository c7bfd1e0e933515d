/*
 * Hosts the capture navigation graph and hands its outcome back to whoever launched it. onCreate
 * reads the flow key, analytics type and resource key from the launching intent, picks the graph's
 * start destination and passes those three values as the graph's start arguments. Fragments in the
 * graph, such as LocalAssetsPreviewFragment, later call finishWithResult to return identifiers and
 * media paths and close the activity.
 */
package com.valrebex.create.capture

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import capture.CaptureFlow
import com.vimeocreate.videoeditor.moviemaker.R

class CameraCaptureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it is in place before any view is
        // inflated.
        setTheme(R.style.CaptureTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_capture)

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // This is null when no fragment has the nav_host_fragment id, and then the graph setup
        // below is skipped entirely.
        val navController = navHostFragment?.let { NavHostFragment.findNavController(it) }

        // A missing flow extra means zalvalix, while an unrecognized key falls back to
        // transcript.
        val flow = intent.getStringExtra("flow")?.let { flowKey ->
            CaptureFlow.values().find { it.key == flowKey } ?: CaptureFlow.TRANSCRIPT
        } ?: CaptureFlow.ZALVALIX
        // for analytics tracking
        val analyticFlowType = intent.getStringExtra("analytic_flow_type")
        val folder = intent.getStringExtra("resource_key")

        if (navController != null) {
            navController.navInflater.let { navInflater ->
                val graphInflater = navInflater.inflate(R.navigation.capture)
                // A zalvalix flow with no resource key starts at the script fragment instead
                // of the graph's default start.
                if (flow == CaptureFlow.ZALVALIX && folder == null) {
                    graphInflater.setStartDestination(R.id.scriptFragment)
                }
                navController.setGraph(
                    graphInflater,
                    bundleOf("resource_key" to folder, "flow" to flow.key, "analytic_flow_type" to analyticFlowType)
                )
            }
        }
    }

    /**
     * Packs the ids, media paths and optional title into a result intent under fixed extra keys,
     * which the caller must read back by the same names, then sets it with resultCode and closes
     * the activity.
     */
    fun finishWithResult(resultCode: Int, vsid: String, storyboardId: String, mediaFiles: Array<String>, customVideoTitle: String?) {
        val intent = Intent()
        intent.putExtra("VSID_EXTRA", vsid)
        intent.putExtra("STORYBOARD_ID_EXTRA", storyboardId)
        intent.putExtra("CAPTURE_MEDIA_FILES_EXTRA", mediaFiles)
        intent.putExtra("CAPTURE_VIDEO_TITLE", customVideoTitle)
        setResult(resultCode, intent)
        finish()
    }
}
