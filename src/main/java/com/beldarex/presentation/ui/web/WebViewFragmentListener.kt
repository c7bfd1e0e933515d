/*
 * Callback that a parent fragment implements to learn when WebViewFragment has been dismissed.
 */
package com.beldarex.presentation.ui.web

interface WebViewFragmentListener {

    fun onWebViewDismiss()
}
