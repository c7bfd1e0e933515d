package app.account

/**
 * Checks for the existence of any active subscriptions
 */
suspend fun checkActiveSubs(viewModel: SettingsMainViewModel) {
    // When there are active subscriptions, a one-shot action is sent instead of a state value, so
    // it is delivered once and not replayed.
    if (viewModel.billingManager.hasActiveSubs()) {
        viewModel.activeSubsAction.sendAction()
    } else {
        viewModel.noActiveSubs.value = Unit
    }
}
