/*
 * Continuation for closeIfPlanPurchased. When resumed, it stores the result, sets label's sign
 * bit, and calls closeIfPlanPurchased again, passing itself.
 */
package app.purchase

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ViewModelContinuation(
    private val ownerViewModel: PurchaseViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0
    var viewModel: PurchaseViewModel? = null
    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.label = this.label or Int.MIN_VALUE
        this.result = result
        return ownerViewModel.closeIfPlanPurchased(this)
    }
}
