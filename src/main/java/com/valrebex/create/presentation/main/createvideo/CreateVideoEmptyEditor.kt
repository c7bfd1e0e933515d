/*
 * Hosts the editor as a Compose screen. On first creation it forwards any deep-link destination
 * found in the arguments, and Content renders the editor inside EditorScaffold. The editor gets an
 * injected editor scope, the store's current state and an EditorActions built from this fragment.
 */
package com.valrebex.create.presentation.main.createvideo

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import com.beldarex.analytics.EventSender
import com.beldarex.engagement.presentation.deeplink.toDeepLinkDestinationOrNull
import com.beldarex.presentation.extensions.navigate
import com.valrebex.create.event.AnalyticsOrigin
import com.valrebex.create.presentation.base.fragment.ComposableFragment
import deeplinknavigation.DeepLinkNavigationAction
import editorscope.EditorScope
import editorstate.EditorStateStore
import editorui.EditorComposables
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import scaffold.EditorScaffold
import scopeid.EditorScopeIdProvider
import viewmodel.CreateVideoViewModel

class CreateVideoEmptyEditor : ComposableFragment() {
    private val viewModel by viewModel<CreateVideoViewModel>()
    private val editorState by inject<EditorStateStore>()
    private val eventSender by inject<EventSender>()

    /**
     * The scope is resolved lazily on first access, from the Home analytics name, this fragment
     * and a scope ID derived from this fragment.
     */
    private val editorScope by inject<EditorScope> {
        parametersOf(
            AnalyticsOrigin.Home.analyticsName,
            this,
            EditorScopeIdProvider.scopeId(fragment = this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val deeplinkDestination = arguments?.toDeepLinkDestinationOrNull()

        // savedInstanceState is null only on a fresh start, so recreation does not navigate again.
        // Clearing the arguments also stops a later onViewCreated, such as one after returning
        // from the back stack, from repeating the deep link.
        if (savedInstanceState == null && deeplinkDestination != null) {
            arguments?.clear()
            navigate(DeepLinkNavigationAction(deeplinkDestination))
        }
    }

    @Composable
    @Suppress("MagicNumber")
    override fun Content() {
        EditorScaffold.Scaffold {
            EditorComposables.Editor(
                editorScope = editorScope,
                currentState = editorState.currentState(),
                actions = EditorActions(this)
            )
        }
    }
}
