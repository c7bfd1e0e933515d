// Replacement for the networking library's Team, TeamBranding and TeamList, which can't be had here:
// the library is the maker's own and is not served by any registry. Written from their caller
// (TeamsFoldersRepository: the teams a user belongs to, with each team's owner and branding).
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

/** A team's own name and pictures, when it has set them. */
data class TeamBranding(
    @Json(name = "name") val name: String? = null,
    @Json(name = "logo_uri") val logoUri: String? = null,
    @Json(name = "pictures") val pictures: PictureCollection? = null
) : Serializable

/** A team the user belongs to: its owner, the user's role in it and its size. */
data class Team(
    @Json(name = "owner") val owner: User? = null,
    @Json(name = "team_branding") val teamBranding: TeamBranding? = null,
    @Json(name = "user_role") val userRole: String? = null,
    @Json(name = "current_team_size") val currentTeamSize: Int? = null
) : Serializable

data class TeamList(
    @Json(name = "total") val total: Int? = null,
    @Json(name = "data") val data: List<Team>? = null
) : Serializable
