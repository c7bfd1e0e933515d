/*
 * Hosts the publish-to-social flow in a navigation host. The companion starters build an Intent
 * that carries the origin and the video as extras and launch it for a result. onCreate passes
 * those extras to the navigation graph as its start arguments, and pressing up from ptsFragment
 * clears the shared publish data before navigating back.
 */
package com.valrebex.create.presentation.pts.main.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.navigation.findNavController

import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.framework.domain.model.Video
import com.valrebex.create.presentation.pts.storage.PtsPublishDataStorage
import com.vimeocreate.videoeditor.moviemaker.R

import org.koin.android.ext.android.inject

class PublishToSocialActivity : AppCompatActivity() {

    /**
     * Koin injects this lazily on first access, so it is only resolved when up navigation first
     * reaches the clear check.
     */
    private val publishDataStorage: PtsPublishDataStorage by inject()

    override fun onSupportNavigateUp(): Boolean {
        // The storage is cleared only when leaving ptsFragment, which ends the flow. Going up from
        // any other destination leaves the stored data in place.
        if (findNavController(R.id.navHostFragment).currentDestination?.id == R.id.ptsFragment) {
            publishDataStorage.clear()
        }
        return Navigation.findNavController(this, R.id.navHostFragment).navigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pts)
        val navController = findNavController(R.id.navHostFragment)
        // The graph is set in code rather than in the layout so that the launch extras
        // EXTRA_ORIGIN and EXTRA_VIDEO become the start destination's arguments.
        navController.setGraph(R.navigation.navigation_pts_graph, intent.extras)
    }

    companion object {

        /**
         * Both starters share this builder, so the extra keys are defined in one place.
         */
        private fun getPtsIntent(context: Context, origin: AnalyticsOrigin, video: Video): Intent {
            return Intent(context, PublishToSocialActivity::class.java).apply {
                putExtra("EXTRA_ORIGIN", origin)
                putExtra("EXTRA_VIDEO", video)
            }
        }

        fun startForResult(activity: Activity, origin: AnalyticsOrigin, video: Video, requestCode: Int) {
            activity.startActivityForResult(getPtsIntent(activity, origin, video), requestCode)
        }

        fun startForResult(fragment: Fragment, origin: AnalyticsOrigin, video: Video, requestCode: Int) {
            // requireContext throws if the fragment is not attached. The result is delivered to
            // the fragment, not to its host activity.
            fragment.startActivityForResult(getPtsIntent(fragment.requireContext(), origin, video), requestCode)
        }
    }
}
