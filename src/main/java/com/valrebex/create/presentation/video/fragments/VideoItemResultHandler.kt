/*
 * Takes a creation-flow result, passes it with this fragment to AppHelpers.openVideoFromResult,
 * and then calls back().
 */
package com.valrebex.create.presentation.video.fragments

import app.startflow.CreationFlowResult
import app.startup2.AppHelpers

class VideoItemResultHandler(
    private val fragment: VideoItemFragment
) : (CreationFlowResult) -> Unit {
    override fun invoke(result: CreationFlowResult) {
        AppHelpers.openVideoFromResult(fragment, result)
        fragment.back()
    }
}
