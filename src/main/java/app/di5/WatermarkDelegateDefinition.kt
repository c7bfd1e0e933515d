package app.di5

import download.WatermarkDelegateImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the watermark delegate from the watermark, storyboard assets and user repositories.
 */
object WatermarkDelegateDefinition : Function2<Scope, ParametersHolder, WatermarkDelegateImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): WatermarkDelegateImpl =
        WatermarkDelegateImpl(
            watermarkRepository = scope.get(),
            assetsRepository = scope.get(),
            magistoUserRepository = scope.get()
        )
}
