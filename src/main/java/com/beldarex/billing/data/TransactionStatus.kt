package com.beldarex.billing.data

import com.beldarex.billing.BillingManager

/**
 * Closed set of states a transaction can report: in progress, succeeded, or failed with a billing
 * error.
 */
sealed class TransactionStatus {

    // checkoutUiStarted tells whether the checkout UI has been started for this transaction.
    internal class Progress(val checkoutUiStarted: Boolean) : TransactionStatus()

    object Success : TransactionStatus()

    class Failure(val error: BillingManager.Error) : TransactionStatus()
}
