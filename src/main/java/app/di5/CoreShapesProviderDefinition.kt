package app.di5

import com.beldarex.presentation.ui.base.compose.CoreShapesProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object CoreShapesProviderDefinition : (Scope, ParametersHolder) -> CoreShapesProvider {

    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CoreShapesProvider {
        // Hands out the shared CoreShapesProvider object; nothing is built per request.
        return CoreShapesProvider
    }
}
