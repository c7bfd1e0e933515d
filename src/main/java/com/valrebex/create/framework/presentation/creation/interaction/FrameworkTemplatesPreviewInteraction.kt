/*
 * Remembers the template the user last picked in the preview and keeps an upsell prompt in step
 * with whether that template's tier is purchased. Account-change observation runs from onCreate to
 * onDestroy. When an account change arrives, the stored template is checked again and the prompt
 * is dismissed once its tier is purchased. Customize failures go straight to the injected handler.
 */
package com.valrebex.create.framework.presentation.creation.interaction

import androidx.lifecycle.LifecycleOwner

import app.di6.IsTierPurchasedRef
import app.di6.TemplateExportFailedRef
import app.upsell2.NavigationRouter
import app.upsell2.PaidTemplateUsed

import com.beldarex.engagement.domain.model.templates.Template
import com.beldarex.engagement.domain.repository.TemplatesRepository
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewInteraction
import com.beldarex.engagement.presentation.screens.preview.TemplatesPreviewScope

import kotlinx.coroutines.flow.Flow

import upsell.base.AccountChangeObserver

internal class FrameworkTemplatesPreviewInteraction(
    onUserAccountChanged: Flow<Unit>,
    private val snackbarManager: NavigationRouter,
    private val isTierPurchased: IsTierPurchasedRef,
    private val onCustomizeFailure: TemplateExportFailedRef
) : AccountChangeObserver(onUserAccountChanged),
    TemplatesPreviewInteraction {

    /**
     * Stays null until the first selection, so an account change before that does nothing.
     */
    private var selectedTemplate: Template? = null

    override fun onCreate(owner: LifecycleOwner) {
        startObserving()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        cancelObserving()
        // Also closes any prompt still showing when the owner is destroyed.
        snackbarManager.dismiss()
    }

    override suspend fun onAccountChanged() {
        selectedTemplate.let { template ->
            if (template == null) {
                return
            }

            // This path can only dismiss; if the tier is still unpaid, the prompt from selection
            // stays up.
            if (isTierPurchased(template.tier)) {
                snackbarManager.dismiss()
            }
        }
    }

    override fun onSelectedTemplateChanged(scope: TemplatesPreviewScope, template: Template) {
        selectedTemplate = template
        // A tier that is not purchased leads to the upsell route with the template's id and tier
        // names; a purchased tier dismisses any prompt.
        if (!isTierPurchased(template.tier)) {
            snackbarManager.navigateToUpsell(
                scope.requireView(),
                PaidTemplateUsed(template.vitid, template.tier.name, template.tier.localized)
            )
        } else {
            snackbarManager.dismiss()
        }
    }

    /**
     * Hands back the handler's Boolean unchanged.
     */
    override fun onCustomizeFailure(
        scope: TemplatesPreviewScope,
        cause: TemplatesRepository.Error
    ): Boolean = onCustomizeFailure.invoke(scope, cause)
}
