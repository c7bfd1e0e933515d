/*
 * Koin definition building a BillingPurchaseVerifier from the scope's Android context plus a
 * repository and advertising-id provider resolved by type.
 */
package app.di6

import org.koin.core.definition.Definition
import org.koin.android.ext.koin.androidContext
import billing.verify.BillingPurchaseVerifier

object BillingRepositoryDefinition {

    val instance: Definition<BillingPurchaseVerifier> = {
        BillingPurchaseVerifier(
            context = androidContext(),
            billingRepository = get(),
            advertisingIdProvider = get()
        )
    }
}
