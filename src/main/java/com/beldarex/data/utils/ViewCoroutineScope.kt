/*
 * Gives a view a main-thread coroutine scope that, once registered as its attach-state listener,
 * is cancelled when the view detaches.
 */
package com.beldarex.data.utils

import android.view.View
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

class ViewCoroutineScope : View.OnAttachStateChangeListener,
    CoroutineScope {

    private val delegate = MainScope()

    override val coroutineContext: CoroutineContext
        get() = delegate.coroutineContext

    override fun onViewDetachedFromWindow(view: View) {
        // A later reattach does not revive the cancelled scope.
        coroutineContext.cancel()
    }

    override fun onViewAttachedToWindow(view: View) {}
}
