/*
 * Declares whether closing ends with closing the editor or closing a message.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

interface StoryboardDowngradedFeaturesCloseBehaviour {
    val behaviour: Behaviour

    enum class Behaviour {
        CLOSE_EDITOR, CLOSE_MESSAGE
    }
}
