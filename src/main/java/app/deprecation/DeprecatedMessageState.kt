/*
 * Snapshot of deprecation-message inputs; the derived flag is true only for returning users in the
 * FIRST phase.
 */
package app.deprecation

import app.phase.DeprecationMessagePhase

data class DeprecatedMessageState(
    val isMainAppInstalled: Boolean,
    val phase: DeprecationMessagePhase,
    val isReturningUser: Boolean,
) {
    val isFirstPhaseReturningUser = phase == DeprecationMessagePhase.FIRST && isReturningUser
}
