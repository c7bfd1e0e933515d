/*
 * Base for paging controllers: it collects a store's effects and, for each LoadPage effect,
 * launches the subclass fetch for that page. Failures that reach the added exception handler pass
 * to catch, which dispatches PageError unless the failure is a cancellation. A new page request
 * cancels the fetch still running.
 */
package com.beldarex.engagement.data.paging

import java.util.concurrent.CancellationException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

open abstract class CommonPagingController<STORE : Paginator.Store<*>>(
        val store: STORE
) : PagingController {

    override fun cancel() {
        // Stops effect collection; a second call finds null and does nothing.
        job?.cancel()
        job = null
    }

    final override fun launchOn(scope: CoroutineScope) {
        val exceptionHandler = exceptionHandler
        val context = scope + exceptionHandler

        // Only the most recent page request keeps running; an older fetch is cancelled.
        var latestJob: Job? = null
        val latest: (Page) -> Unit = { page ->
            latestJob?.cancel()
            latestJob = context.launch { fetch(page) }
        }

        // Launching again first cancels the earlier collection, so this controller watches the
        // store once.
        job?.cancel()
        job = store.effects.onEach { effect ->
            if (effect is Paginator.Effect.LoadPage) {
                latest(effect.currentPage)
            }
        }.launchIn(context)
    }

    abstract suspend fun fetch(page: Page)

    open fun `catch`(cause: Throwable) {
        // Cancellation, including a superseded fetch, is not reported as an error.
        if (cause is CancellationException) return
        store.dispatch(Paginator.Action.PageError(cause))
    }

    private val exceptionHandler = object : AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            `catch`(exception)
        }
    }

    private var job: Job? = null
}
