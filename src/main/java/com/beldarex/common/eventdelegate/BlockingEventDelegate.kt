/*
 * Declares a holder of a current value that notifies subscribed callbacks on post.
 */
package com.beldarex.common.eventdelegate

interface BlockingEventDelegate<T> {

    val value: T?

    fun post(newValue: T?)

    fun subscribe(observer: (T?) -> Unit): Disposable

    interface Disposable {
        fun dispose()
    }
}
