/*
 * Holds the auth repository that requestPasswordReset uses to send reset emails.
 */
package app.login2

import app.user.remote.AuthRepository
import app.viewmodel.BaseViewModel2

class PasswordResetViewModel(
    val remoteVimeoUserRepo: AuthRepository
) : BaseViewModel2()
