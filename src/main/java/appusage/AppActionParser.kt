/*
 * Turns a comma-separated string into AppAction values by matching each token against the known
 * AppActionType values, with an optional "_payload" or "<payload>" suffix. Unknown or malformed
 * tokens are skipped.
 */
package appusage

import com.valrebex.create.framework.domain.model.AppActionType

/**
 * Reads a comma-separated list of app actions ("question_x", "templates<x>", ...).
 */
class AppActionParser {

    fun parseActions(actions: String): ArrayList<AppAction> {

        // The regex alternates every type value. For "question_x", group 1 is "question" and group
        // 4 is "x". For "templates<x>", group 5 is "x". With no suffix, both are empty, so the
        // payload is "".
        val actionsRegex = AppActionType.values()
            .joinToString(separator = "|", transform = AppActionType::value)
            .run { Regex("(%s)((_(\\w+))|<(\\w+)>)?".format(this)) }

        // Tokens must match whole and are not trimmed, so a space after a comma makes that token
        // fail and be dropped.
        val pairs = actions.split(",")
            .mapNotNull { actionsRegex.matchEntire(it)?.groupValues }
            .mapNotNull { it[1] to (it[4].takeIf(String::isNotEmpty) ?: it[5]) }

        return pairs
            .mapNotNull { (actionValue, payload) ->
                when (AppActionType.fromValue(actionValue)) {
                    AppActionType.EMPTY_EDITOR -> AppAction.EmptyEditor
                    AppActionType.NO_UPSELL -> AppAction.NoUpsell
                    AppActionType.CREATION_FUNNEL -> AppAction.CreationFunnel
                    AppActionType.CREATION_TEMPLATE -> AppAction.CreationTemplate(payload)
                    AppActionType.QUESTION -> AppAction.Question(payload)
                    AppActionType.TEMPLATES -> AppAction.TemplatesCategory(payload)
                    // A payload that is missing or not an integer drops this token.
                    AppActionType.EDITING_STYLE -> payload.toIntOrNull()?.let(AppAction::EditingStyle)
                    else -> null
                }
            }
            .run(::ArrayList)
    }
}
