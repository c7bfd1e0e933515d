package upsell2

import com.valrebex.create.framework.domain.model.Label

/**
 * The label of the plan the user can upgrade to next; null when there is nothing to offer.
 * [getLabel] and [provideLabel] are the forms the settings, home and preview screens ask by.
 */
interface NextTierUpgradeLabelProvider {

    fun resolveLabel(): Label?

    fun getLabel(): Label? = resolveLabel()

    fun provideLabel(): Label? = resolveLabel()
}
