/*
 * Builds a PublishNavigator only from values the caller supplies, a NavController and an
 * AnalyticsUpsellOrigin, without touching the scope.
 */
package app.di5

import com.valrebex.create.event.AnalyticsUpsellOrigin
import androidx.navigation.NavController
import org.koin.core.scope.Scope
import app.publish2.PublishNavigator
import org.koin.core.parameter.ParametersHolder

object PublishNavigatorDefinition : Function2<Scope, ParametersHolder, PublishNavigator> {

    override operator fun invoke(scope: Scope, params: ParametersHolder): PublishNavigator {
        // Parameters are matched by position, so the NavController must come first and the origin
        // second.
        val (navController: NavController, origin: AnalyticsUpsellOrigin) = params
        return PublishNavigator(
            navController = navController,
            origin = origin
        )
    }
}
