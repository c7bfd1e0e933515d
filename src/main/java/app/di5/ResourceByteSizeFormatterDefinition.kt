/*
 * Creates a ResourceByteSizeFormatter, passing the Context resolved from the scope as its
 * applicationContext argument; the injection parameters are not consulted.
 */
package app.di5

import android.content.Context
import app.download.ResourceByteSizeFormatter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ResourceByteSizeFormatterDefinition : Function2<Scope, ParametersHolder, ResourceByteSizeFormatter> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): ResourceByteSizeFormatter {
        return ResourceByteSizeFormatter(applicationContext = scope.get<Context>())
    }
}
