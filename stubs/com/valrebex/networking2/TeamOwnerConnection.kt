// Replacement for the networking library's TeamOwnerConnection, which can't be had here: the library
// is the maker's own and is not served by any registry. Written from TeamMembershipConnections (the
// "owner" connection of a team membership).
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

/** Where the team owner is found. */
data class TeamOwnerConnection(
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "options") val options: List<String>? = null
) : Serializable
