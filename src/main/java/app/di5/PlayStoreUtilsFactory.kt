/*
 * Builds PlayStoreUtils from an Activity that each caller must pass as the first definition
 * parameter. Nothing is read from the scope.
 */
package app.di5

import android.app.Activity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.beldarex.presentation.util.PlayStoreUtils

object PlayStoreUtilsFactory : Function2<Scope, ParametersHolder, PlayStoreUtils> {
    override fun invoke(scope: Scope, params: ParametersHolder): PlayStoreUtils =
        PlayStoreUtils(params.component1<Activity>())
}
