package com.beldarex.presentation.ui.stage.viewmodel.global

/**
 * Closing the downgraded features notice ("upgrade later") only closes the message; the user
 * stays in the editor.
 */
class StoryboardDowngradedFeaturesCloseBehaviourImpl : StoryboardDowngradedFeaturesCloseBehaviour {

    override val behaviour: StoryboardDowngradedFeaturesCloseBehaviour.Behaviour =
        StoryboardDowngradedFeaturesCloseBehaviour.Behaviour.CLOSE_MESSAGE
}
