package app.di6

import org.koin.android.ext.koin.androidContext
import com.beldarex.billing.BillingProcessorImpl

/**
 * Registers BillingProcessorImpl, given the context from androidContext() rather than the scope
 * context.
 */
object BillingProcessorDefinition {

    val instance: Instance<BillingProcessorImpl> = {
        BillingProcessorImpl(
            context = androidContext(),
            processorDataProvider = get()
        )
    }
}
