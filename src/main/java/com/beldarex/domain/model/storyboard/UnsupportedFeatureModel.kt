/*
 * Pairs an action with a message and optional client key for an unsupported feature; the action
 * decides whether the storyboard flow stops.
 */
package com.beldarex.domain.model.storyboard

data class UnsupportedFeatureModel(
    val action: Action,
    val message: String,
    val messageClientKey: String?
) {

    val shouldStopStoryboardFlow get() = action != Action.CONTINUE

    enum class Action(private val value: String) {

        EXIT("exit"),

        CONTINUE("continue"),

        UPDATE_APP("update_app"),

        /**
         * catch for any unrecognised action value
         * */
        UNKNOWN("unknown");

        companion object {
            fun fromString(value: String?): Action {
                // Null or unmatched strings fall back to UNKNOWN, which stops the flow.
                return Action.values().firstOrNull { it.value == value } ?: UNKNOWN
            }

        }
    }

}
