package com.valrebex.create.presentation.main.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import account.HomeViewModel
import deeplink.args.LaunchArgs
import app.launch.AuthViewModel
import deeplink.DeepLinkHandler
import app.deprecation.DeprecationMessageHost
import app.deprecation.showDeprecationMessage
import app.deeplink.DestinationIntents
import deeplink.resolveDestination
import features.BlockUserSplashExperiment
import logging.NonFatalExceptionsLogger
import main.deeplink.DeepLinkRouteCoroutine
import origin.LaunchOriginProvider
import app.startup2.Measurable
import app.user.remote.UserRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import com.beldarex.common.util.SystemUtils
import com.beldarex.domain.util.get
import com.beldarex.presentation.EditorActivity
import com.beldarex.presentation.ui.base.activity.BaseNavigationActivity
import com.valrebex.create.framework.domain.model.LaunchOrigin
import com.valrebex.create.framework.domain.model.LogoutType
import com.valrebex.create.presentation.purchase.UpsellUtils
import com.valrebex.create.presentation.video.activity.VideoItemActivity
import com.valrebex.create.presentation.video.model.VideosToUpload
import com.valrebex.create.util.deeplink.Destination
import com.vimeocreate.videoeditor.moviemaker.R
import com.vimeocreate.videoeditor.moviemaker.databinding.ActivityMainHostBinding

class MainHostActivity : BaseNavigationActivity<ActivityMainHostBinding>(),
    Measurable,
    DeprecationMessageHost {

    private val viewModel: HomeViewModel by viewModel()
    private val upsellUtils: UpsellUtils by inject { parametersOf(this) }
    private val destinationResolver: DeepLinkHandler by inject()
    private val userRepository: UserRepository by inject()
    private val systemUtils: SystemUtils by inject()
    internal val launchOriginHandler: LaunchOriginProvider by inject()
    private val navigator: AuthViewModel by inject { parametersOf(this) }
    private val launchParams: LaunchArgs? by lazy {
        LaunchArgs(
            afterAuthorization = intent.getBooleanExtra("EXTRA_AFTER_AUTHORIZATION", false),
            destination = DestinationIntents.getDestination(intent)
        )
    }
    private val logger: NonFatalExceptionsLogger by inject()
    private val navigationStateHolder: BlockUserSplashExperiment by inject()

    private var pendingDestination: Destination? = null
    private var isRecreated = false

    override val bindingInflater: (LayoutInflater) -> ActivityMainHostBinding
        get() = ActivityMainHostBinding::inflate

    override fun startSplashFlow() {
        setupNavGraph()
        handleLaunchDestination()
    }

    override fun getLength(): Int = R.id.mainHostFragment
    override fun asFragmentActivity(): FragmentActivity = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for request codes 4312 and 4313 are handled here; any other request code is
        // ignored after the base class has seen it.
        if (requestCode == 4312 || requestCode == 4313) {
            when {
                // Only negative result codes go on to read the capture data, so RESULT_OK (-1) and
                // -2 both reach this branch while RESULT_CANCELED (0) and positive codes return
                // without doing anything.
                resultCode < 0 -> {
                    if (data == null) return

                    // A negative result that comes with data must carry VSID, storyboard id and
                    // media files; if any of them is absent, requireNotNull throws
                    // IllegalArgumentException with the given message.
                    val vsid = requireNotNull(data.getStringExtra("VSID_EXTRA")) { "VSID is required" }
                    val storyboardId = requireNotNull(data.getStringExtra("STORYBOARD_ID_EXTRA")) { "Stroryboard is required" }
                    val mediaFiles = requireNotNull(data.getStringArrayExtra("CAPTURE_MEDIA_FILES_EXTRA")?.toList()) { "Video clips are required" }
                    val autoStart = data.getStringExtra("CAPTURE_VIDEO_TITLE")
                    val videosToUpload = VideosToUpload(
                        vsid = vsid,
                        storyboardId = storyboardId,
                        mediaList = mediaFiles,
                        title = autoStart
                    )

                    // A result of -2 reopens the editor with the captured clips and publishing
                    // turned off, and RESULT_OK opens the video item screen instead; any other
                    // negative code builds the upload model and then drops it.
                    when (resultCode) {
                        -2 -> startActivityForResult(
                            EditorActivity.newIntent(
                                context = this,
                                vsid = videosToUpload.vsid,
                                canConvertToStoryboard = false,
                                storyboardId = videosToUpload.storyboardId,
                                assets = videosToUpload.mediaList
                            ),
                            696
                        )

                        RESULT_OK -> startActivity(
                            Intent(this, VideoItemActivity::class.java).apply {
                                putExtra("vsid_key", videosToUpload.vsid)
                                putExtra("videos_to_upload_key", videosToUpload)
                                putExtra("origin_key", VideoItemActivity.Origin.TRANSCRIPT)
                            }
                        )
                    }
                }
                else -> return
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        launchOriginHandler.recordOrigin(intent, LaunchOrigin.ORGANIC)

        upsellUtils.initialize()

        intent?.data
            ?.toString()
            ?.let { logger.log("Start app from deeplink $it}") }

        // The destination is resolved before the user check so that logout can carry it, and a
        // restored user can route to it once the graph exists.
        pendingDestination = destinationResolver.resolveDestination(intent)

        lifecycleScope.launch {
            val user = userRepository.getCurrentUser().get()
            // With no stored user the session is logged out, and the pending destination goes
            // along with it; only an A/B test destination marks that logout as a deep-link logout.
            if (user == null) {
                viewModel.logout(
                    context = this@MainHostActivity,
                    logoutType = if (pendingDestination is Destination.ABTestDestination) {
                        LogoutType.DEEP_LINK
                    } else {
                        null
                    },
                    destination = pendingDestination
                )
            } else {
                viewModel.loadUserAccountSuspend()
                // The nav graph is set up here rather than in setupNavigation, after the account
                // has loaded, so routing never runs before the user is known.
                if (pendingDestination == null) {
                    isRecreated = savedInstanceState != null
                    setupNavGraph()
                    handleLaunchDestination()
                } else {
                    // A deep-link launch waits on the deprecation message first; if the dialog is
                    // shown, the graph is not set up and the destination is not routed.
                    val deprecationMessage = navigationStateHolder.segmentDeferred.await()
                    if (!showDeprecationMessage(deprecationMessage, "#DeprecatedMessageDialogFragment")) {
                        isRecreated = savedInstanceState != null
                        setupNavGraph()
                        handleLaunchDestination()
                    }
                }
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        launchOriginHandler.recordOrigin(intent, LaunchOrigin.ORGANIC)

        // The deprecation dialog is looked up by the same tag used to show it in onCreate, and a
        // new internal destination is not navigated to while it is showing.
        val deprecatedMessageDialog = supportFragmentManager.findFragmentByTag("#DeprecatedMessageDialogFragment") as? DialogFragment
        val dialogIsShowing = deprecatedMessageDialog?.dialog?.isShowing
        pendingDestination = destinationResolver.resolveDestination(intent)
        when (val destination = pendingDestination) {
            is Destination.ExternalDestination -> systemUtils.openInChrome(
                this,
                destination.url
            )
            null -> Unit
            else -> {
                if (dialogIsShowing != true) {
                    navigateToDestination(intent = intent, destination = destination)
                }
            }
        }
    }

    private fun handleLaunchDestination() {
        // When the navigator takes over, the activity hands on the pending destination and
        // finishes, and none of the extras below are consumed.
        if (navigator.shouldShowIntroduction()) {
            navigator.launchIntroductionOrMain(LaunchArgs(destination = pendingDestination))
            finish()
            return
        }

        val launchParams = launchParams ?: return
        // The destination from the intent extra takes precedence over the one resolved from the
        // intent data.
        val destination = launchParams.destination ?: pendingDestination

        // After recreation the launch extras are only cleared, so a destination that was already
        // routed is not opened a second time.
        if (isRecreated) {
            intent.run {
                removeExtra("EXTRA_AFTER_AUTHORIZATION")
                removeExtra("EXTRA_DESTINATION")
            }
            return
        }

        if (launchParams.afterAuthorization) {
            upsellUtils.hideSpinner()
        }

        if (destination != null && destination is Destination.UpgradeDestination) {
            viewModel.triggerUpsell(destination.upgradeDeepLinkExternal)
            navigateToDestination(intent = intent, destination = destination)
        } else if (destination == null) {
            // With no destination, the alert state is observed in place of routing.
            viewModel.observeAlertState()
        } else {
            navigateToDestination(intent = intent, destination = destination)
        }
        // The extras are removed once they have been handled, so any later call to
        // handleLaunchDestination sees no authorization flag and no destination.
        intent.run {
            removeExtra("EXTRA_AFTER_AUTHORIZATION")
            removeExtra("EXTRA_DESTINATION")
        }
    }

    private fun navigateToDestination(
        intent: Intent,
        destination: Destination
    ) {
        // Routing waits until the activity is at least CREATED, because this can be called from
        // onNewIntent or from a coroutine that finishes while the activity is stopped.
        lifecycleScope.launchWhenCreated {
            DeepLinkRouteCoroutine(
                activity = this@MainHostActivity,
                intent = intent,
                destination = destination
            )()
        }
    }

    private fun setupNavGraph() {
        // This assumes the layout hosts a NavHostFragment under mainHostFragment; any other
        // fragment there makes the cast throw.
        val navController = (supportFragmentManager.findFragmentById(R.id.mainHostFragment) as NavHostFragment).navController
        navController.setGraph(navController.navInflater.inflate(R.navigation.navigation_main_graph), null)
    }

    private companion object {
        const val NO_REQUEST_CODE = 0
    }
}
