/*
 * Builds Koin parameters holding the owner's fragment, which is read each time the holder is
 * requested rather than captured at construction.
 */
package app.publish2

import app.publish2.OverflowMenuHandler.DefaultOverflowMenuHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ProjectMenuParams(
    private val owner: DefaultOverflowMenuHandler,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder = parametersOf(owner.fragment)
}
