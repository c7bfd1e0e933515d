/*
 * Sends a password reset email under launchWithProgress, and both outcomes are only logged, with
 * no state or UI update.
 */
package app.login2

import com.beldarex.domain.util.Result
import logging.AppLogger

fun PasswordResetViewModel.requestPasswordReset(email: String) {
    launchWithProgress {
        val result = remoteVimeoUserRepo.sendResetEmail(email)
        if (result is Result.Success) {
            AppLogger.debug("sendEmail onSuccess")
        }
        if (result.exceptionOrNull() != null) {
            AppLogger.debug("sendEmail onError")
        }
    }
}
