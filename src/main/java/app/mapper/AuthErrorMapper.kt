/*
 * Turns a networking ApiError into a single AuthErrorType by reading only the error code of the
 * first invalid parameter. Any further invalid parameters are ignored.
 */
package app.mapper

import com.valrebex.create.framework.domain.model.AuthErrorType
import com.valrebex.networking2.ApiError
import com.valrebex.networking2.enums.ErrorCodeType
import com.valrebex.networking2.getErrorCodeType

/**
 * Maps an api error into [AuthErrorType].
 */
internal fun ApiError.toAuthErrorType() = when (invalidParameters?.firstOrNull()
        ?.getErrorCodeType()) {
    // Each listed code maps one-to-one. Any other code goes to the else branch, and so does a null
    // code, which also results when invalidParameters is null or empty.
    ErrorCodeType.INVALID_INPUT_EMAIL_TOO_LONG -> AuthErrorType.EMAIL_TOO_LONG
    ErrorCodeType.INVALID_INPUT_NAME_TOO_LONG -> AuthErrorType.NAME_TOO_LONG
    ErrorCodeType.INVALID_INPUT_NO_NAME -> AuthErrorType.NO_NAME
    ErrorCodeType.INVALID_INPUT_NO_EMAIL -> AuthErrorType.NO_EMAIL
    ErrorCodeType.INVALID_INPUT_NO_PASSWORD -> AuthErrorType.NO_PASSWORD
    ErrorCodeType.INVALID_INPUT_PASSWORD_TOO_OBVIOUS -> AuthErrorType.PASSWORD_TOO_OBVIOUS
    ErrorCodeType.INVALID_INPUT_PASSWORD_TOO_SIMPLE -> AuthErrorType.PASSWORD_TOO_SIMPLE
    ErrorCodeType.INVALID_INPUT_PASSWORD_TOO_SHORT -> AuthErrorType.PASSWORD_TOO_SHORT
    ErrorCodeType.INVALID_INPUT_PASSWORD_TOO_LONG -> AuthErrorType.PASSWORD_TOO_LONG
    ErrorCodeType.INVALID_INPUT_PASSWORD_EMAIL_MISMATCH -> AuthErrorType.PASSWORD_EMAIL_MISMATCH
    ErrorCodeType.INVALID_INPUT_EMAIL_NOT_RECOGNIZED -> AuthErrorType.EMAIL_NOT_RECOGNIZED
    ErrorCodeType.INVALID_INPUT_NO_RFC_822_EMAIL -> AuthErrorType.NO_RFC_822_EMAIL
    else ->
        if (invalidParameters?.firstOrNull()?.field == "email") {
            // An unmatched code whose first parameter is the email field still yields an
            // email-specific error.
            AuthErrorType.EMAIL_NOT_MET_SPECIFICATIONS
        } else {
            // For example, a null invalidParameters list gives UNKNOWN here.
            AuthErrorType.UNKNOWN
        }
}
