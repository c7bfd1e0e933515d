/*
 * Creates a ShareUtils that wraps a new InstagramShareDelegate. It needs nothing from the scope or
 * parameters and is visible only within its module.
 */
package app.di5

import com.valrebex.create.presentation.pts.utils.InstagramShareDelegate
import com.valrebex.create.presentation.pts.utils.ShareUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InstagramShareDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = ShareUtils(InstagramShareDelegate())
}
