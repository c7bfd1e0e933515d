package app.di5

import ui.feedback.ErrorMessageMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.beldarex.common.android.res.StringsProvider

object ErrorMessageMapperDefinition : Function2<Scope, ParametersHolder, ErrorMessageMapper> {
    override fun invoke(p1: Scope, p2: ParametersHolder): ErrorMessageMapper {
        // ErrorMessageMapper depends only on StringProvider resolved from scope.
        return ErrorMessageMapper(stringProvider = p1.get<StringsProvider>())
    }
}
