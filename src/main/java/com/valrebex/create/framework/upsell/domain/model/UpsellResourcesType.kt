package com.valrebex.create.framework.upsell.domain.model

/**
 * Type for the type of the upsell resources.
 */
enum class UpsellResourcesType(val value: String) {
    /**
     * The value strings are the wire form of each type, so they must stay in step with the data
     * source.
     */
    UPSELL_V2("upsell_v2"),
    DEFAULT("default"),
    UPSELL_REPLACE_PRODUCT("upsell_replace_product"),
}
