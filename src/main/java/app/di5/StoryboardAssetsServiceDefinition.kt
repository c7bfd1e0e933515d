/*
 * Builds a StoryboardAssetsPrefetcher from the scope's auth response event delegate and storyboard
 * assets repository; being internal, it is visible only within this module.
 */
package app.di5

import app.onboarding.StoryboardAssetsPrefetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object StoryboardAssetsServiceDefinition : Function2<Scope, ParametersHolder, StoryboardAssetsPrefetcher> {
    override fun invoke(scope: Scope, params: ParametersHolder): StoryboardAssetsPrefetcher = StoryboardAssetsPrefetcher(
        authResponseEventDelegate = scope.get(),
        storyboardAssetsRepository = scope.get(),
    )
}
