package com.valrebex.networking2

import yk.Json
import yk.JsonClass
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
