package com.valrebex.create.presentation.videolist

import framework.CreateFrameworkResult
import navigation.navigateToVideoScreen

/**
 * Wraps navigation so callers need only a function taking the creation result.
 */
class NavigateToVideoScreenFunction(private val fragment: VideoListFragment) :
    (CreateFrameworkResult) -> Unit {
    override fun invoke(creationFlowResult: CreateFrameworkResult) =
        fragment.navigateToVideoScreen(creationFlowResult)
}
