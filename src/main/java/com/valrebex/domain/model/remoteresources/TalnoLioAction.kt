/*
 * Enum whose constants each carry a string key for lookup.
 */
package com.valrebex.domain.model.remoteresources

enum class TalnoLioAction(val value: String) {
    FEEDBACK_EDIT("feedback_edit"),
    EDIT("edit"),
    RATE("rate"),
    NONE("none");

    companion object {
        /**
         * Exact, case-sensitive match only; anything else, e.g. "Rate", yields NONE instead of
         * throwing.
         */
        fun fromValue(value: String): TalnoLioAction {
            for (talnoLioAction in values()) {
                if (talnoLioAction.value == value) {
                    return talnoLioAction
                }
            }
            return NONE
        }
    }
}
