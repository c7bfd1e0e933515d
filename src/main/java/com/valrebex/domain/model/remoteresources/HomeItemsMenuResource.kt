/*
 * Pairs a nullable biId with an ordered list of entries.
 */
package com.valrebex.domain.model.remoteresources

data class HomeItemsMenuResource(
    val biId: String?,
    val homeMenuItems: List<HomeItemMenuResource>
)
