/*
 * Passes a creation-flow result, together with the list fragment, to
 * AppHelpers.openVideoFromResult when invoked.
 */
package com.valrebex.create.presentation.videolist

import app.startflow.CreationFlowResult
import app.startup2.AppHelpers

class NavigateToVideoScreenFunction(private val fragment: VideoListFragment) :
    (CreationFlowResult) -> Unit {
    override fun invoke(creationFlowResult: CreationFlowResult) =
        AppHelpers.openVideoFromResult(fragment, creationFlowResult)
}
