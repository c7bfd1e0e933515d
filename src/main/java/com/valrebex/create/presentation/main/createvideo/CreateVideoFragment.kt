/*
 * Builds the create-video home screen with view binding. When the view is created it forwards a
 * pending deep link once, wires the start-with-media and edit-template buttons through
 * SafeClickListener, and fills the header with Compose content. The editor-scope injection and
 * deep-link handling match CreateVideoEmptyEditor.
 */
package com.valrebex.create.presentation.main.createvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beldarex.analytics.EventSender
import com.beldarex.engagement.presentation.deeplink.toDeepLinkDestinationOrNull
import com.beldarex.presentation.extensions.navigate
import com.beldarex.presentation.ui.base.view.SafeClickListener
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.presentation.base.fragment.ViewBindingFragment
import databinding.CreateVideoFragmentBinding
import deeplinknavigation.DeepLinkNavigationAction
import editorscope.EditorScope
import editorui.CreateVideoHeaderContent
import editorui.EditTemplateClickAction
import editorui.StartWithMediaClickAction
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import scopeid.EditorScopeIdProvider
import viewmodel.CreateVideoViewModel

class CreateVideoFragment : ViewBindingFragment<CreateVideoFragmentBinding>() {

    private val eventSender by inject<EventSender>()

    private val editorScope by inject<EditorScope> {
        parametersOf(
            AnalyticsOrigin.Home.analyticsName,
            this,
            EditorScopeIdProvider.scopeId(fragment = this)
        )
    }

    private val viewModel by viewModel<CreateVideoViewModel>()

    /**
     * Passing false for attachToParent leaves it to the fragment framework to add the view to the
     * container.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): CreateVideoFragmentBinding =
        CreateVideoFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deeplinkDestination = arguments?.toDeepLinkDestinationOrNull()

        // The null check on savedInstanceState blocks navigation after recreation. Clearing the
        // arguments blocks it when the view is rebuilt from the back stack, where
        // savedInstanceState is also null.
        if (savedInstanceState == null && deeplinkDestination != null) {
            arguments?.clear()
            navigate(DeepLinkNavigationAction(deeplinkDestination))
        }

        with(binding) {
            // Reading the lazy viewModel here resolves it once, outside the click lambda, so the
            // listener captures the resolved instance.
            val createVideoViewModel = viewModel
            startWithMediaButton.setOnClickListener(SafeClickListener {
                StartWithMediaClickAction(createVideoViewModel)
            })

            editTemplateButton.setOnClickListener(SafeClickListener {
                // The label is needed because inside with(binding) a bare this refers to the
                // binding, not the fragment.
                EditTemplateClickAction(fragment = this@CreateVideoFragment)
            })

            @Suppress("MagicNumber")
            headerView.setContent {
                CreateVideoHeaderContent(this@CreateVideoFragment)
            }
        }
    }
}
