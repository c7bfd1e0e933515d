/*
 * Koin definition building a SessionPresenter from one scope-resolved dependency.
 */
package app.di6

import org.koin.core.definition.Definition
import purchase.upsell.SessionPresenter

object SessionPresenterDefinition {

    val instance: Definition<SessionPresenter> = {
        SessionPresenter(
            get()
        )
    }
}
