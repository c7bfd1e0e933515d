package app.di6

import appcontext.getContext
import com.beldarex.billing.BillingProcessorImpl

/**
 * Registers BillingProcessorImpl, given the context from getContext() rather than the scope
 * context.
 */
object BillingProcessorDefinition {

    val instance: Instance<BillingProcessorImpl> = {
        BillingProcessorImpl(
            context = getContext(),
            processorDataProvider = get()
        )
    }
}
