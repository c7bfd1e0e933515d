/*
 * Outcomes of an upsell flow, each tagged with the trigger string of the UpsellOwner that started
 * it, so collectors can pick their own events by comparing triggers. AuthRequired also carries the
 * origin, label and activity.
 */
package app.upsell4

import androidx.appcompat.app.AppCompatActivity
import com.beldarex.domain.model.purchase.UpsellOrigin
import com.valrebex.create.framework.domain.model.Label

sealed class UpsellResult {

    abstract val trigger: String

    data class Success(override val trigger: String) : UpsellResult()

    data class Failure(override val trigger: String) : UpsellResult()

    data class Cancelled(override val trigger: String) : UpsellResult()

    data class InProgress(override val trigger: String) : UpsellResult()

    data class AuthRequired(override val trigger: String, val upsellOrigin: UpsellOrigin, val label: Label, val activity: AppCompatActivity) : UpsellResult()
}
