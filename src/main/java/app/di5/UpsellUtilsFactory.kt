/*
 * Builds the upsell utilities for an activity passed in as the first parameter, plus seven
 * dependencies resolved from the scope.
 */
package app.di5

import android.app.Activity
import com.valrebex.create.presentation.purchase.UpsellUtils
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

class UpsellUtilsFactory : (Scope, ParametersHolder) -> UpsellUtils {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): UpsellUtils {
        // The activity must be the first parameter; destructuring fails if none was passed or if
        // it is not an Activity.
        val (activity: Activity) = parametersHolder
        return UpsellUtils(
            activity = activity,
            userInteractor = scope.get(),
            upsellScheduleManager = scope.get(),
            nextTierUpgradeLabelProvider = scope.get(),
            questionActionManager = scope.get(),
            upsellManager = scope.get(),
            authDelegate = scope.get(),
            pricingWorldProvider = scope.get()
        )
    }
}
