/*
 * Wraps the owner's fragment in Koin parameters, reading the fragment only at the moment the
 * holder is requested.
 */
package app.publish2

import app.publish2.OverflowMenuHandler.DefaultOverflowMenuHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class VideoMenuParams(
    private val owner: DefaultOverflowMenuHandler,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(owner.fragment)
}
