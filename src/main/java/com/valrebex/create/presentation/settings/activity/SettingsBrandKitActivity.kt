/*
 * Hosts the brand settings navigation graph in a bare activity. The base class inflates a layout
 * that holds only the nav host, and onCreate installs the brand graph with brand arguments built
 * from null. A close event from the brand interaction view model becomes a back press, so leaving
 * the brand screens goes through the activity's normal back handling.
 */
package com.valrebex.create.presentation.settings.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import androidx.navigation.findNavController
import app.create.ui.navigation.NavHostOwner
import app.create.ui.presentation.settings.args.BrandFragmentArgs
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import com.beldarex.presentation.ui.brand.BrandArgs
import com.beldarex.presentation.ui.brand.BrandInteractionViewModel
import com.beldarex.presentation.ui.brand.brandInteraction
import com.vimeocreate.videoeditor.moviemaker.R

class SettingsBrandKitActivity : BaseNavigationActivity<ViewBinding>(), NavHostOwner {

    override val activityLayout = R.layout.activity_settings_brand_host

    // The base activity's content: activityLayout, which holds the nav host alone.
    override val bindingInflater: (LayoutInflater) -> ViewBinding =
        { inflater -> inflater.inflate(activityLayout, null).let { root -> ViewBinding { root } } }

    override val navHostFragmentId = R.id.navHostFragment

    private val brandInteractionViewModel: BrandInteractionViewModel by brandInteraction()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The brand graph's start destination receives the arguments as its start bundle
        findNavController(navHostFragmentId).setGraph(
            R.navigation.navigation_settings_brand_graph,
            BrandFragmentArgs(BrandArgs(null)).toBundle()
        )

        // Closing is routed through onBackPressed instead of finish, so any back handling the
        // activity or its fragments define still runs.
        brandInteractionViewModel.onBrandClosed.observe(this, { onBackPressed() })
    }
}
