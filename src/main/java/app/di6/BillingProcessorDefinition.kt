package app.di6

import org.koin.core.definition.Definition
import org.koin.android.ext.koin.androidApplication
import com.beldarex.billing.BillingProcessorImpl

/**
 * Registers BillingProcessorImpl, given the context from androidContext() rather than the scope
 * context.
 */
object BillingProcessorDefinition {

    val instance: Definition<BillingProcessorImpl> = {
        BillingProcessorImpl(
            application = androidApplication(),
            billingProcessorDataProvider = get()
        )
    }
}
