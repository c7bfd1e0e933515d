package app.di5

import com.beldarex.presentation.ui.base.compose.CorePaletteProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PaletteProviderDefinition : (Scope, ParametersHolder) -> CorePaletteProvider {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CorePaletteProvider {
        // Hands out the shared CorePaletteProvider object; nothing is built per request.
        return CorePaletteProvider
    }
}
