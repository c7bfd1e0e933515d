/*
 * Holds the suspend state for resolveUpsell. On resume it stores the result, sets label's sign
 * bit, and calls resolveUpsell again with null arguments and itself as the continuation.
 */
package app.purchase

import com.valrebex.create.framework.upsell.domain.model.PackageType
import com.valrebex.create.framework.upsell.domain.model.UiUpsellResource
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class UpsellResourceContinuation(
    private val viewModel: PurchaseViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var label: Int = 0

    /**
     * These fields keep values across suspension. Only label and result are written in this class.
     */
    var savedViewModel: PurchaseViewModel? = null

    var resource: UiUpsellResource? = null

    var packageType: PackageType? = null

    var types: List<*>? = null

    var flag: Boolean = false

    var result: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        label = label or Int.MIN_VALUE
        this.result = result
        return viewModel.resolveUpsell(null, null, false, null, this)
    }
}
