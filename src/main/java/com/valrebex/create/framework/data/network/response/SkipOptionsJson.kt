/*
 * Holds a skip option's id, text and action, each possibly absent.
 */
package com.valrebex.create.framework.data.network.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SkipOptionsJson(val id: String?, val text: String?, val action: String?)
