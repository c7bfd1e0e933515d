package app.data.team

/**
 * Why a team could not be used: it has no owner (or no id), or the selected team is not among the
 * user's teams.
 */
sealed class TeamError : Exception() {
    object MissingOwner : TeamError()
    object NotFound : TeamError()
}
