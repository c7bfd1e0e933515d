package com.valrebex.create.framework.domain.model

/**
 * Action types that are actionable in the app, keyed by their string value.
 */
enum class AppActionType(val value: String) {

    QUESTION("question"),
    TEMPLATES("templates"),
    CREATION_FUNNEL("creation_funnel"),
    /**
     * The trailing underscore is part of the value, so fromValue matches only strings that include
     * it.
     */
    EDITING_STYLE("editing_style_"),
    NO_UPSELL("no_upsell"),
    EMPTY_EDITOR("empty_editor"),
    CREATION_TEMPLATE("creation_template"),
    /**
     * The enum name differs from its value; lookups use "transcript", not "creation_transcript".
     */
    CREATION_TRANSCRIPT("transcript"),
    CREATION_ZALVALIX("zalvalix");

    companion object {
        // Returns the type whose value matches exactly, or null if none does
        fun fromValue(value: String): AppActionType? {
            for (type in values()) {
                if (type.value == value) {
                    return type
                }
            }
            return null
        }
    }
}
