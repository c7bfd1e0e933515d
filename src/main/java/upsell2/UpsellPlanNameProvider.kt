package upsell2

import com.valrebex.create.framework.domain.model.Label

/**
 * Gives the shown name of the plan that a label stands for; null when there is none.
 * [resolve] and [provideUpsellPlanName] are the forms the upsell strings and the preview ask by.
 */
interface UpsellPlanNameProvider {

    suspend fun getPlanNameForLabel(label: Label): String?

    suspend fun resolve(label: Label?): String? = label?.let { getPlanNameForLabel(it) }

    suspend fun provideUpsellPlanName(label: Label?): String? = resolve(label)
}
