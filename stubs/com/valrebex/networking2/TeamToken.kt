// Replacement for the networking library's TeamToken, which can't be had here: the library is the
// maker's own and is not served by any registry. Written from its caller (MagistoTokenCallback).
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

/** A token the server hands out for acting on behalf of a team. */
data class TeamToken(
    @Json(name = "token") val token: String? = null
) : Serializable
