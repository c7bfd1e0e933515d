/*
 * Koin definition that builds a PtsErrorHelperImpl from the Context bound in the scope.
 */
package app.di5

import android.content.Context
import com.valrebex.create.presentation.pts.utils.error.PtsErrorHelperImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PtsErrorHelperDefinition : Function2<Scope, ParametersHolder, PtsErrorHelperImpl> {
    override fun invoke(scope: Scope, params: ParametersHolder): PtsErrorHelperImpl {
        // Any Context binding visible here is used, and the parameters are ignored.
        return PtsErrorHelperImpl(context = scope.get<Context>())
    }
}
