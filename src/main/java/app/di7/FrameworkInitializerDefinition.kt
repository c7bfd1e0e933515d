/*
 * Koin definition that builds the create flow's initializer for one activity, which the caller
 * passes as a parameter, together with the UpsellResourcesCoordinator resolved from the scope.
 */
package app.di7

import org.koin.core.scope.Scope
import androidx.appcompat.app.AppCompatActivity
import app.upsell5.UpsellResourcesCoordinator
import com.valrebex.create.framework.presentation.init.CreateFrameworkInitializer
import org.koin.core.parameter.ParametersHolder

object FrameworkInitializerDefinition : (Scope, ParametersHolder) -> CreateFrameworkInitializer {

    override fun invoke(scope: Scope, params: ParametersHolder): CreateFrameworkInitializer {
        // The activity is passed as the first definition parameter
        val (activity: AppCompatActivity) = params
        // The coordinator is passed in as upsellAuthResponseHandler, so it must be resolvable in
        // the scope as UpsellResourcesCoordinator.
        return CreateFrameworkInitializer(
            activity = activity,
            upsellAuthResponseHandler = scope.get<UpsellResourcesCoordinator>()
        )
    }
}
