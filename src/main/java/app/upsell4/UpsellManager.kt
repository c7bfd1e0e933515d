package app.upsell4

import com.beldarex.domain.model.purchase.UpsellAnalyticsTrigger
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.framework.domain.model.Label
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * Shows the purchase upsell for an owner and hands the results back to every listener; each owner
 * picks its own results with [filterForOwner].
 */
abstract class UpsellManager {

    abstract suspend fun emit(result: UpsellResult)

    abstract fun getEvents(): SharedFlow<UpsellResult>

    abstract fun isPurchaseDialogVisible(): Boolean

    abstract fun showUpsell(owner: UpsellOwner, label: Label?, origin: UpsellOrigin?, trigger: UpsellAnalyticsTrigger?)
}

/**
 * Only the results whose trigger is the owner's.
 */
fun Flow<UpsellResult>.filterForOwner(owner: UpsellOwner): Flow<UpsellResult> = TriggerFilteredFlow(this, owner)
