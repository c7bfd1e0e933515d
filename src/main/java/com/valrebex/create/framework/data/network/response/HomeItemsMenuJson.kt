/*
 * Groups a list of home menu entries with a nullable biId string.
 */
package com.valrebex.create.framework.data.network.response

data class HomeItemsMenuJson(val biId: String?, val homeMenuItems: List<HomeItemMenuJson>)
