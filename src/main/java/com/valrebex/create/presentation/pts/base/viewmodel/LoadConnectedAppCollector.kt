/*
 * Picks the connected app matching the model's connectedAppType from a loaded list, then either
 * starts sign-in or clears loading and rechecks errors; any exception clears loading, blocks
 * publishing and exposes the fetched error.
 */
package com.valrebex.create.presentation.pts.base.viewmodel

import com.beldarex.domain.util.Result
import com.valrebex.domain.model.ConnectedApp
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects value from loading connected apps
 *
 * @param model Parent model
 */
internal class LoadConnectedAppCollector(private val model: BasePublishViewModel<*>) :
    FlowCollector<Result<List<ConnectedApp>>> {

    override suspend fun emit(value: Result<List<ConnectedApp>>) {
        if (value is Result.Success) {
            // firstOrNull yields null on an empty list or when no type matches, which leads to
            // signIn below.
            model.connectedApp = value.value.firstOrNull { it.type == model.connectedAppType }
            // Check if user is signed in first
            if (model.connectedApp == null) {
                model.signIn()
            } else {
                model.isLoading.value = false
                model.checkForPtsErrors(model.connectedApp, model.video.publishToSocial)
            }
        }
        value.exceptionOrNull()?.apply {
            model.isLoading.value = false
            model.isAllowedToPublish.value = false
            model.errorResult.value = model.errorHelper.fetchError(this)
        }
    }
}
