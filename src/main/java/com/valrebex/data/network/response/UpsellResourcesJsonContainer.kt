/*
 * Tags one UpsellResourcesJson with one of five cases; callers can read upsellResources without
 * knowing the case, and an exhaustive when over the sealed class separates the cases.
 */
package com.valrebex.data.network.response

import com.valrebex.create.framework.data.network.response.UpsellResourcesJson

sealed class UpsellResourcesJsonContainer {

    /**
     * Every case supplies this through its sole constructor parameter.
     */
    abstract val upsellResources: UpsellResourcesJson

    data class Plus(override val upsellResources: UpsellResourcesJson) : UpsellResourcesJsonContainer()
    data class Pro(override val upsellResources: UpsellResourcesJson) : UpsellResourcesJsonContainer()
    data class ProTest(override val upsellResources: UpsellResourcesJson) : UpsellResourcesJsonContainer()
    data class Business(override val upsellResources: UpsellResourcesJson) : UpsellResourcesJsonContainer()
    data class BusinessTest(override val upsellResources: UpsellResourcesJson) : UpsellResourcesJsonContainer()
}
