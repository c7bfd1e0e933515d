/*
 * Sets up the login navigation host. It reads a deep-link destination from the launching intent
 * and acts at once on external-URL and A/B-test destinations. It then inflates the login
 * navigation graph and starts it with that destination as an argument. SystemUtils and
 * ReferralManager are injected lazily through Koin, so they are resolved on first use.
 */
package com.valrebex.create.presentation.login.activity

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater

import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController

import app.ui.binding.FragmentHostBinding

import com.beldarex.common.util.SystemUtils
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import com.valrebex.create.util.deeplink.Destination
import com.vimeocreate.videoeditor.moviemaker.R

import app.deeplink.DestinationIntents

import java.io.Serializable

import org.koin.android.ext.android.inject

import referral.ReferralManager

class LogInHostActivity : BaseNavigationActivity<FragmentHostBinding>() {
    private val systemUtils by inject<SystemUtils>()
    private val referralManager by inject<ReferralManager>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override val bindingInflater: (LayoutInflater) -> FragmentHostBinding
        get() = FragmentHostBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is unchecked. The layout must hold a NavHostFragment under
        // mainLoginHostFragment, or onCreate throws.
        val navHostFragment: NavHostFragment = (
            supportFragmentManager.findFragmentById(R.id.mainLoginHostFragment)
                as NavHostFragment
            )
        val destination: Destination? = DestinationIntents.getDestination(intent)
        val destinationExtra = "EXTRA_DESTINATION"
        val baseBundle = Bundle()
        val deepLinkDestination = destination
        deepLinkDestination?.let {
            // The EXTRA_DESTINATION extra is removed from the intent before the destination is
            // acted on. The local destination value is still passed to the graph below.
            intent.removeExtra(destinationExtra)
            // Only external and A/B-test destinations trigger work here. Every other kind reaches
            // the graph only as its start argument.
            when (deepLinkDestination) {
                is Destination.ExternalDestination -> {
                    systemUtils.openInChrome(this, deepLinkDestination.url)
                }
                is Destination.ABTestDestination -> {
                    referralManager.saveReferralABTestName(
                        deepLinkDestination.abTests,
                        deepLinkDestination.referralABTestName
                    )
                }
                else -> {
                    /*No - Op*/
                }
            }
        }
        val navController = navHostFragment.findNavController()
        // setGraph with a start bundle hands baseBundle to the graph's start destination as its
        // arguments.
        navController.setGraph(
            navController.navInflater.inflate(
                R.navigation.navigation_login_host
            ),
            baseBundle.apply {
                // The destination is passed as a navigation argument
                if (Parcelable::class.java.isAssignableFrom(Destination::class.java)) {
                    // Which branch runs depends on whether Destination implements Parcelable or
                    // Serializable. If it implements neither, the bundle stays empty. A null
                    // destination is stored under "destination" as null.
                    putParcelable("destination", destination as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Destination::class.java)) {
                    putSerializable("destination", destination as Serializable?)
                }
            }
        )
    }
}
