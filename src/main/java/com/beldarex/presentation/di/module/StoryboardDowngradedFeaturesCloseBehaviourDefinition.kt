package com.beldarex.presentation.di.module

import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDowngradedFeaturesCloseBehaviour
import com.beldarex.presentation.ui.stage.viewmodel.global.StoryboardDowngradedFeaturesCloseBehaviourImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StoryboardDowngradedFeaturesCloseBehaviourDefinition :
    (Scope, ParametersHolder) -> StoryboardDowngradedFeaturesCloseBehaviour {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): StoryboardDowngradedFeaturesCloseBehaviour {
        return StoryboardDowngradedFeaturesCloseBehaviourImpl()
    }
}
