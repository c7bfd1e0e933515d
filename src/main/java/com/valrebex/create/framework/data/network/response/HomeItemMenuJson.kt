/*
 * Holds one home menu entry: text, details, image URL and action, all non-null.
 */
package com.valrebex.create.framework.data.network.response

data class HomeItemMenuJson(val text: String, val details: String, val imageUrl: String, val action: String)
