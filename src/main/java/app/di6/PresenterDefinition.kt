package app.di6

import purchase.upsell.SessionPresenter

/**
 * Registers SessionPresenter, resolving its only positional dependency by type with get().
 */
object PresenterDefinition {

    val instance: Instance<SessionPresenter> = {
        SessionPresenter(
            get()
        )
    }
}
