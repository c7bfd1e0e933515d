/*
 * Creates a ShareUtils that wraps a new PinterestShareDelegate. It reads nothing from the scope or
 * parameters and is internal to its module.
 */
package app.di5

import com.valrebex.create.presentation.pts.utils.PinterestShareDelegate
import com.valrebex.create.presentation.pts.utils.ShareUtils
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PinterestShareDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder) = ShareUtils(PinterestShareDelegate())
}
