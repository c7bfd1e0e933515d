package app.startflow

/**
 * Why the start of a creation flow stopped; the screen shows each as its own error.
 */
sealed class StartFlowError {
    object DraftLimitExceeded : StartFlowError()
    object MissingStartArgs : StartFlowError()
    object NetworkError : StartFlowError()
    object NoNetwork : StartFlowError()
    object ServerError : StartFlowError()
    object VimeoTokenError : StartFlowError()
    object LoginFailed : StartFlowError()
    object UpgradeLimit : StartFlowError()
    object Closed : StartFlowError()
    object Other : StartFlowError()
}
