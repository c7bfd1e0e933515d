/*
 * Lists team roles with their display strings and derives edit and delete rights from the role.
 */
package com.valrebex.create.framework.domain.model.user

enum class TeamUserRole(val value: String) {

    OWNER("Owner"),
    VIEWER("Viewer"),
    CONTRIBUTOR("Contributor"),
    ADMIN("Admin"),
    UPLOADER("Uploader"),
    UNKNOWN("Unknown");

    /**
     * UPLOADER, VIEWER and UNKNOWN get no create or edit rights.
     */
    fun canCreateOrEditVideo() = listOf(OWNER, ADMIN, CONTRIBUTOR).contains(this)

    fun canDeleteVideo() = listOf(OWNER, ADMIN).contains(this)

    fun isOwner() = this == OWNER

    companion object {
        /**
         * Matches display text such as "Admin"; null or unmatched text gives UNKNOWN.
         */
        fun safeValueOf(value: String?): TeamUserRole =
            values().firstOrNull { teamUserRole -> teamUserRole.value == value } ?: UNKNOWN
    }
}
