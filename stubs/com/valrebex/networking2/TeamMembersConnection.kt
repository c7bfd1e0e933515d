// Replacement for the networking library's TeamMembersConnection, which can't be had here: the library is the
// maker's own and is not served by any registry. Its fields are those the first commit's own
// TeamMembersConnectionJsonAdapter reads and writes, in the order of its constructor.
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

data class TeamMembersConnection(
    @Json(name = "invites_remaining") val invitesRemaining: Int? = null,
    @Json(name = "max_seats") val maxSeats: Int? = null,
    @Json(name = "options") val options: List<String>? = null,
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "total") val total: Int? = null
) : Serializable
