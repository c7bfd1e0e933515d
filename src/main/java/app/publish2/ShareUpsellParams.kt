/*
 * Builds Koin parameters with the owner's NavController first and the ShareVideoDialog upsell
 * origin second; a definition that reads them by index depends on this order.
 */
package app.publish2

import app.publish2.OverflowMenuHandler.DefaultOverflowMenuHandler
import com.valrebex.create.event.AnalyticsUpsellOrigin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ShareUpsellParams(
    private val owner: DefaultOverflowMenuHandler,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(
        owner.navController,
        AnalyticsUpsellOrigin.ShareVideoDialog,
    )
}
