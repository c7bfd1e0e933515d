/*
 * Suspends while collecting dialog notifications, passing each one to a single handler bound to
 * the presenter.
 */
package upsell2

/**
 * Observes notifications from the [UpsellDialogPresenter.alertDialogDelegate]
 */
internal suspend fun observeNotifications(presenter: UpsellDialogPresenter) {
    presenter.alertDialogDelegate.observe()
        .collect(UpsellNotificationHandler(presenter))
}
