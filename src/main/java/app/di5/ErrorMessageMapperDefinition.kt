/*
 * Koin definition that builds an ErrorMessageMapper on top of the StringsProvider bound in the
 * scope.
 */
package app.di5

import ui.feedback.ErrorMessageMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.beldarex.common.android.res.StringsProvider

object ErrorMessageMapperDefinition : Function2<Scope, ParametersHolder, ErrorMessageMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): ErrorMessageMapper {
        // Creation fails if StringsProvider has no binding here.
        return ErrorMessageMapper(stringProvider = scope.get<StringsProvider>())
    }
}
