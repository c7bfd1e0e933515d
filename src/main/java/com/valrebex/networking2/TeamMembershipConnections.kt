package com.valrebex.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Represent a Team Membership Connections model.
 *
 * @property owner Connection to the team's owner.
 */
@JsonClass(generateAdapter = true)
data class TeamMembershipConnections(
    @Json(name = "owner") val owner: TeamOwnerConnection? = null
) : Serializable {
    companion object {
        /**
         * Fixed so serialized instances still load after compatible changes to the class.
         */
        private const val serialVersionUID = 1516019861L
    }
}
