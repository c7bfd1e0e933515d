package com.beldarex.engagement.data.paging

import kotlinx.coroutines.CoroutineScope

/**
 * Ties page loading to a coroutine scope and stops it on request.
 */
interface PagingController {

    fun launchOn(scope: CoroutineScope)

    fun cancel()
}
