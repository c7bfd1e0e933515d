/*
 * Three purchase outcomes: available, open an activity by class name and bundle key, or show a
 * titled error.
 */
package com.beldarex.domain.model.purchase

sealed class PurchaseAction {
    object Available : PurchaseAction()

    data class OpenScreen(
        val activityClassName: String,
        val actionBundleKey: String,
        val productLabel: String? = null,
    ) : PurchaseAction()

    data class Error(val title: String, val message: String) : PurchaseAction()
}
