/*
 * Turns authentication failures into ScreenEvent values whose user-facing text is resolved from
 * app resources through the held Context. mapThrowable handles exceptions from the user layer.
 * mapResponseError handles error responses from the networking library: it first classifies the
 * API error code, then, for invalid input, the code of the first invalid parameter. Some branches
 * pass the server's own message through instead of local text.
 */
package auth.errors

import android.content.Context
import androidx.annotation.StringRes
import logging.AppLogger
import app.mapper.toAuthErrorType
import app.user.remote.AuthRepository.ScreenEvent
import app.user.remote.UserRepository.UserException
import com.valrebex.networking2.ApiErrorUtils
import com.valrebex.networking2.InvalidParameterUtils
import com.valrebex.networking2.VimeoResponse
import com.valrebex.networking2.enums.ErrorCodeType
import com.vimeocreate.videoeditor.moviemaker.R

class AuthErrorHandler(private val context: Context) {

    @StringRes
    private val userExistsMessage = R.string.error_user_exists

    @StringRes
    private val invalidNameMessage = R.string.error_invalid_name

    @StringRes
    private val noUserNameMessage = R.string.error_no_user_name

    @StringRes
    private val invalidEmailMessage = R.string.error_invalid_email

    /**
     * emailNotRecognizedMessage, noPasswordMessage and passwordEmailMismatchMessage use this same
     * resource, so those four invalid-input cases show identical text. Likewise
     * passwordTooSimpleMessage and passwordTooShortMessage share one resource, and
     * fallbackErrorMessage equals generalErrorMessage.
     */
    @StringRes
    private val invalidEmailOrPasswordMessage = R.string.error_enter_valid_email_or_password

    @StringRes
    private val emailTooLongMessage = R.string.error_email_too_long

    @StringRes
    private val emailFormatMessage = R.string.error_email_not_met_specifications

    @StringRes
    private val emailNotRecognizedMessage = R.string.error_enter_valid_email_or_password

    @StringRes
    private val noPasswordMessage = R.string.error_enter_valid_email_or_password

    @StringRes
    private val passwordEmailMismatchMessage = R.string.error_enter_valid_email_or_password

    @StringRes
    private val passwordMatchesNameMessage = R.string.error_password_cannot_match_your_name_or_email

    @StringRes
    private val passwordTooSimpleMessage = R.string.error_password_must_be_at_least_eight_chars_long

    @StringRes
    private val passwordTooShortMessage = R.string.error_password_must_be_at_least_eight_chars_long

    @StringRes
    private val passwordTooLongMessage = R.string.error_password_too_long

    @StringRes
    private val generalErrorMessage = R.string.error_general_message

    /**
     * Public, unlike the other messages, so callers can resolve it themselves through
     * resolveString.
     */
    @StringRes
    val facebookLoginErrorMessage = R.string.error_facebook_unable_to_login

    @StringRes
    val fallbackErrorMessage = R.string.error_general_message

    /**
     * Every message produced by both mapping methods is looked up here, in the context's current
     * configuration.
     */
    fun resolveString(@StringRes stringRes: Int) = context.getString(stringRes)

    /**
     * Only UserException.ServerAuthError keeps server-side detail. A Timeout becomes
     * ScreenEvent.Unknown, which carries no message, and anything else becomes General with local
     * text.
     */
    fun mapThrowable(error: Throwable): ScreenEvent = when (error) {
        is UserException.ServerAuthError -> {
            // A null, empty or whitespace-only message makes takeUnless yield null. The event is
            // then rebuilt with local text but keeps its kind: GoogleGeneral gets the fallback
            // message, FacebookGeneral gets facebookLoginErrorMessage, and any other kind
            // collapses to General.
            error.authError.takeUnless { it.message.isNullOrBlank() } ?: when (error.authError) {
                is ScreenEvent.GoogleGeneral -> ScreenEvent.GoogleGeneral(resolveString(fallbackErrorMessage))
                is ScreenEvent.FacebookGeneral -> ScreenEvent.FacebookGeneral(resolveString(facebookLoginErrorMessage))
                else -> ScreenEvent.General(resolveString(generalErrorMessage))
            }

        }

        is UserException.Timeout -> ScreenEvent.Unknown

        else -> ScreenEvent.General(resolveString(generalErrorMessage))
    }

    /**
     * Only the Api subtype is inspected further; every other error subtype becomes
     * ScreenEvent.NetworkError whatever its content.
     */
    fun mapResponseError(error: VimeoResponse.Error): ScreenEvent {
        return when (error) {
            is VimeoResponse.Error.Api -> {
                val refreshErrorCode = ApiErrorUtils.getErrorCodeType(error.reason)
                when (refreshErrorCode) {
                    ErrorCodeType.INVALID_INPUT -> {
                        // Only the first invalid parameter is considered, even when the server
                        // reports several. A null or empty list leaves this null, which falls
                        // through to the else branch, matches no field, and yields General with
                        // the server's message.
                        val invalidParameterError = error.reason.invalidParameters?.firstOrNull()
                        // Computed from the whole reason and attached to every InvalidParams event
                        // in this branch.
                        val authErrorType = error.reason.toAuthErrorType()
                        AppLogger.log("getVimeoErrorDetails: vimeoError.invalidParameterErrorCodeType = [${invalidParameterError?.let { InvalidParameterUtils.getErrorCodeType(it) }}]")

                        when (invalidParameterError?.let { InvalidParameterUtils.getErrorCodeType(it) }) {
                            ErrorCodeType.INVALID_INPUT_NO_EMAIL -> ScreenEvent.InvalidParams(
                                resolveString(invalidEmailOrPasswordMessage),
                                authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_NO_PASSWORD -> ScreenEvent.InvalidParams(
                                resolveString(noPasswordMessage),
                                authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_EMAIL_TOO_LONG -> ScreenEvent.InvalidParams(
                                resolveString(emailTooLongMessage),
                                authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_NO_RFC_822_EMAIL -> ScreenEvent.InvalidParams(
                                resolveString(invalidEmailMessage),
                                authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_PASSWORD_TOO_SIMPLE -> ScreenEvent.InvalidParams(
                                resolveString(passwordTooSimpleMessage),
                                authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_PASSWORD_TOO_SHORT -> ScreenEvent.InvalidParams(
                                resolveString(passwordTooShortMessage),
                                authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_PASSWORD_TOO_LONG -> ScreenEvent.InvalidParams(
                                resolveString(
                                    passwordTooLongMessage
                                ), authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_PASSWORD_TOO_OBVIOUS -> ScreenEvent.InvalidParams(
                                resolveString(
                                    passwordMatchesNameMessage
                                ), authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_PASSWORD_EMAIL_MISMATCH -> ScreenEvent.InvalidParams(
                                resolveString(
                                    passwordEmailMismatchMessage
                                ), authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_NO_NAME -> ScreenEvent.InvalidParams(
                                resolveString(
                                    noUserNameMessage
                                ), authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_NAME_TOO_LONG -> ScreenEvent.InvalidParams(
                                resolveString(
                                    invalidNameMessage
                                ), authErrorType
                            )

                            ErrorCodeType.INVALID_INPUT_EMAIL_NOT_RECOGNIZED -> ScreenEvent.InvalidParams(
                                resolveString(
                                    emailNotRecognizedMessage
                                ), authErrorType
                            )

                            else -> {
                                // Parameters with an unlisted code are still mapped by field name.
                                // For example, an unlisted code on field "email" gives
                                // InvalidParams with emailFormatMessage.
                                when (invalidParameterError?.field) {
                                    "email" -> {
                                        ScreenEvent.InvalidParams(
                                            resolveString(emailFormatMessage),
                                            authErrorType
                                        )
                                    }

                                    else -> {
                                        // Unlike the fallback for other API codes, this General
                                        // event is built without an auth error type.
                                        ScreenEvent.General(error.reason.errorMessage)
                                    }
                                }
                            }
                        }
                    }

                    ErrorCodeType.USER_EXISTS -> {
                        ScreenEvent.UserExists(resolveString(userExistsMessage))
                    }

                    ErrorCodeType.INVALID_AUTHENTICATION_INFO -> {
                        // Same message-less event that a Timeout produces in mapThrowable.
                        ScreenEvent.Unknown
                    }

                    else -> {
                        ScreenEvent.General(error.reason.errorMessage, error.reason.toAuthErrorType())
                    }
                }
            }

            else -> ScreenEvent.NetworkError
        }
    }
}
