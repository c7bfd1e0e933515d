package appusage

import com.valrebex.create.framework.domain.model.AppActionType

internal fun parseActions(actions: String): ArrayList<AppAction> {

    // Builds an alternation of every action value, e.g. "a|b" gives "(a|b)((_(\w+))|<(\w+)>)?".
    val actionsRegex = AppActionType.values()
        .joinToString(separator = "|", transform = AppActionType::value)
        .run { Regex("(%s)((_(\\w+))|<(\\w+)>)?".format(this)) }

    // Items are split on commas and must match entirely; unmatched items are dropped. The payload
    // is the "_x" group, else the "<x>" group, else an empty string.
    val pairs = actions.split(",")
        .mapNotNull { actionsRegex.matchEntire(it)?.groupValues }
        .mapNotNull { it[1] to (it[4].takeIf(String::isNotEmpty) ?: it[5]) }

    return pairs
        .mapNotNull { (actionValue, payload) ->
            when (AppActionType.fromValue(actionValue)) {
                AppActionType.EMPTY_EDITOR -> AppAction.EmptyEditorAction
                AppActionType.NO_UPSELL -> AppAction.NoUpsellAction
                AppActionType.CREATION_FUNNEL -> AppAction.CreationFunnelAction
                AppActionType.CREATION_TEMPLATE -> AppAction.CreationTemplateAction(payload)
                AppActionType.QUESTION -> AppAction.QuestionAction(payload)
                AppActionType.TEMPLATES -> AppAction.TemplatesAction(payload)
                // A non-numeric payload drops the editing style action rather than failing.
                AppActionType.EDITING_STYLE -> payload.toIntOrNull()?.let(AppAction::EditingStyleAction)
                else -> null
            }
        }
        .run(::ArrayList)
}
