package com.valrebex.create.presentation.main.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.lifecycle.lifecycleScope
import app.bitmap.ImageCache
import app.bitmap.CachePolicy
import com.beldarex.analytics.EventSender
import com.beldarex.common.extention.orFalse
import com.beldarex.engagement.presentation.deeplink.DeepLinkDestination
import com.beldarex.engagement.presentation.deeplink.toDeepLinkDestinationOrNull
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.creation.viewmodel.ClickToStartCreationFlowEvent
import com.valrebex.create.capture.CameraCaptureActivity
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.event.model.ClickOnTemplatesTabEvent
import com.valrebex.create.framework.domain.model.AppActionType
import com.valrebex.create.presentation.base.fragment.ComposableFragment
import download.HomeHeaderController
import app.actions.HomeHeaderMenu
import app.actions.HomeMenuItems
import app.navigation.CreateVideoToTemplatesDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.theme.ThemedContent
import account.HomeMenuViewModel
import account.HomeViewModel

/**
 * The home menu fragment containing the entry points where the user can start creating a video,
 * either through one of the creation flows, the empty editor or the templates.
 */
internal class HomeMenuFragment : ComposableFragment() {

    /**
     * Scoped to the host activity, so this instance is shared with other fragments of that
     * activity rather than owned by this fragment.
     */
    private val homeViewModel: HomeViewModel by sharedViewModel()

    private val creationViewModel: HomeMenuViewModel by viewModel()

    private val eventSender: EventSender by inject()

    /**
     * The three parameters are passed positionally, so their order has to match what the injected
     * definition expects: the analytics origin name, this fragment, then its lifecycle scope.
     */
    private val menuViewModel: HomeHeaderController by inject {
        parametersOf(
            AnalyticsOrigin.Home.analyticsName,
            this,
            lifecycleScope
        )
    }

    // Shows either the default header menu or the menu items provided by the menu holder.
    @Composable
    @Suppress("LongMethod")
    override fun Content() {
        ThemedContent {
            // The state stays null until the live data emits, and recomposes on every new menu
            // value.
            val menuState = creationViewModel.menuLiveData.observeAsState()
            val glideCache: ImageCache by inject(named(CachePolicy.GLIDE_CACHE))
            // While no menu has been emitted yet, nothing is drawn.
            menuState.value?.run {
                if (isDefaultMenu) {
                    HomeHeaderMenu(
                        homeHeaderController = menuViewModel,
                        onClick = ::onCreatingActionClick,
                        showTranscript = menuState.value?.isTranscriptMenuEnabled.orFalse()
                    )
                } else {
                    HomeMenuItems(
                        homeHeaderController = menuViewModel,
                        homeMenuItems = items,
                        imageCache = glideCache,
                        onClick = ::onCreatingActionClick,
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null result, or null arguments, means there is no deep link to follow and the menu is
        // shown as usual.
        val pivotDeeplinkDestination: DeepLinkDestination? = arguments?.toDeepLinkDestinationOrNull()

        // Only follow the deep link on first creation, not when the fragment is being restored.
        if (savedInstanceState == null && pivotDeeplinkDestination != null) {

            // Clear the arguments so the deep link is not handled again.
            arguments?.clear()

            // Navigate with the provided deeplink destination.
            navigate(
                CreateVideoToTemplatesDirections(
                    deepLinkDestination = pivotDeeplinkDestination
                )
            )
        }
    }

    /**
     * A null action type, or any type not listed below, is ignored.
     */
    private fun onCreatingActionClick(actionType: AppActionType?) {
        when (actionType) {
            AppActionType.CREATION_ZALVALIX -> {
                creationViewModel.sendClickToStartCreationFlowEvent(ClickToStartCreationFlowEvent.Option.ZALVALIX)

                val activity = requireActivity()
                // Started from the activity, so the result with this request code reaches the
                // activity's result handling, not this fragment's.
                activity.startActivityForResult(
                    Intent(activity, CameraCaptureActivity::class.java).putExtra("flow", "zalvalix"),
                    4313
                )
            }
            // Only the flag is set here; MainNavigationFragment starts the creation flow on it.
            AppActionType.CREATION_FUNNEL -> {
                val business = homeViewModel
                business.isNavigatingLiveData.value = true
            }
            // MainNavigationFragment opens the creation flow on a blank storyboard (CreateNew),
            // whose origin the start flow records as FROM_SCRATCH.
            AppActionType.EMPTY_EDITOR -> {
                val business = homeViewModel
                business.actionLiveData.sendAction()
            }
            AppActionType.CREATION_TRANSCRIPT -> {

                creationViewModel.sendClickToStartCreationFlowEvent(ClickToStartCreationFlowEvent.Option.TRANSCRIPT)

                // Same capture screen as the zalvalix branch, but with the "camera" flow and a
                // different request code, so the two results can be told apart.
                val activity = requireActivity()
                activity.startActivityForResult(
                    Intent(activity, CameraCaptureActivity::class.java).putExtra("flow", "camera"),
                    4312
                )
            }
            // The templates tab click is tracked before navigating.
            AppActionType.TEMPLATES -> {
                eventSender.send(ClickOnTemplatesTabEvent())

                // A null destination opens the templates screen without following a deep link.
                navigate(
                    CreateVideoToTemplatesDirections(null)
                )
            }
            else -> Unit
        }
    }
}
