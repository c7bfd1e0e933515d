package app.di6

import appcontext.getScopeContext
import billing.verify.BillingPurchaseVerifier

/**
 * Registers BillingPurchaseVerifier, given the scope context plus a resolved repository and result
 * callback.
 */
object BillingRepositoryDefinition {

    val instance: Instance<BillingPurchaseVerifier> = {
        BillingPurchaseVerifier(
            context = getScopeContext(),
            billingRepository = get(),
            resultCallback = get()
        )
    }
}
