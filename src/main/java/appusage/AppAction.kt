/*
 * Gives each kind of app action its AppActionType and, where the action needs one, a single
 * parameter. The data classes carry a question name, a keyword, a style id or a template id, while
 * the objects stand for actions without parameters. Because the class is sealed, a when over
 * AppAction can cover every case.
 */
package appusage

import com.valrebex.create.framework.domain.model.AppActionType

sealed class AppAction(val actionType: AppActionType) {
    data class Question(
        val questionName: String
    ) : AppAction(AppActionType.QUESTION)

    data class TemplatesCategory(
        val keyword: String
    ) : AppAction(AppActionType.TEMPLATES)

    data class EditingStyle(
        val styleId: Int
    ) : AppAction(AppActionType.EDITING_STYLE)

    data class CreationTemplate(
        val templateId: String
    ) : AppAction(AppActionType.CREATION_TEMPLATE)

    object EmptyEditor : AppAction(AppActionType.EMPTY_EDITOR)

    object CreationFunnel : AppAction(AppActionType.CREATION_FUNNEL)

    object NoUpsell : AppAction(AppActionType.NO_UPSELL)
}
