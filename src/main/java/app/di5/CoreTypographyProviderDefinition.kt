package app.di5

import com.beldarex.presentation.ui.base.compose.CoreTypographyProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** This is a singleton instance of the bean **/
object CoreTypographyProviderDefinition : (Scope, ParametersHolder) -> CoreTypographyProvider {

    /**
     * Hands out the shared CoreTypographyProvider object; nothing is built per request.
     */
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): CoreTypographyProvider {
        return CoreTypographyProvider
    }
}
