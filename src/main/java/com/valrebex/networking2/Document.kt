/*
 * Holds an optional HTML string, mapped from the JSON "html" key, and is Java-serializable.
 */
package com.valrebex.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Document(
	@Json(name = "html") val html: String? = null
): java.io.Serializable {

	companion object {
		private const val serialVersionUID: Long = 1442392844
	}
}
