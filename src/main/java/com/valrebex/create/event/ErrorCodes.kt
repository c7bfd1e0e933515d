/*
 * Turns failures from the user and authentication layers into integer error codes. A Throwable is
 * matched against UserRepository exception types, and a server auth error is passed on to its
 * ScreenEvent. An invalid-parameter event goes one step further, to a lookup on its AuthErrorType.
 * Anything unmatched ends as ERROR_UNKNOWN at the throwable level or ERROR_GENERAL at the
 * parameter level. The codes fall in groups: 1–2, 100s, 200, 400s, 500, 600 and 700s.
 */
package com.valrebex.create.event

import app.user.remote.AuthRepository.ScreenEvent
import app.user.remote.UserRepository
import com.valrebex.create.framework.domain.model.AuthErrorType

const val ERROR_FACEBOOK_GENERAL = 100
const val ERROR_FACEBOOK_CANCELLED = 101
const val ERROR_FACEBOOK_PERMISSIONS = 103
const val ERROR_GOOGLE_GENERAL = 200
const val ERROR_ACCESS_TOKEN = 1
const val ERROR_SUBSCRIPTION_CONFLICT = 2
const val ERROR_GENERAL_FIREBASE = 500
const val ERROR_SECURE_PREFERENCES = 600
const val ERROR_GENERAL = 700
const val ERROR_DEVICE_ID = 701
const val ERROR_NETWORK = 702
const val ERROR_UNKNOWN = 703
const val ERROR_TIMEOUT = 704
const val ERROR_USER_NAME_TOO_LONG = 401
const val ERROR_NO_PASSWORD = 402
const val ERROR_PASSWORD_TOO_SHORT = 403
const val ERROR_PASSWORD_TOO_SIMPLE = 404
const val ERROR_PASSWORD_TOO_OBVIOUS = 405
const val ERROR_NO_USER_NAME = 406
const val ERROR_NO_EMAIL = 407
const val ERROR_INVALID_EMAIL = 408
const val ERROR_EMAIL_TOO_LONG = 409
const val ERROR_EMAIL_NOT_RECOGNIZED = 410
const val ERROR_PASSWORD_EMAIL_MISMATCH = 411
const val ERROR_USER_EXISTS = 413
const val ERROR_PASSWORD_TOO_LONG = 414
const val ERROR_EMAIL_NOT_MET_SPECIFICATIONS = 415
const val ERROR_INCORRECT_PARAMS = 418

/**
 * Only ServerAuthError goes deeper, through its authError event. For example, an InvalidParams
 * event with PASSWORD_TOO_SHORT yields 403.
 */
fun Throwable.retrieveErrorCode(): Int =
    when (this) {
        is UserRepository.UserException.Unauthorized -> ERROR_DEVICE_ID
        is UserRepository.UserException.NetworkError -> ERROR_NETWORK
        is UserRepository.UserException.NotFound -> ERROR_GENERAL_FIREBASE
        is UserRepository.UserException.Timeout -> ERROR_TIMEOUT
        is UserRepository.UserException.ServerAuthError -> this.authError.retrieveErrorCode()
        // This is matched by equality, not by type, so it is a single object. It gives the same
        // ERROR_UNKNOWN that the else branch returns for every other throwable.
        UserRepository.UserException.UnknownError -> ERROR_UNKNOWN
        else -> ERROR_UNKNOWN
    }

/**
 * There is no else branch, so this expression must cover every ScreenEvent type. Adding a new
 * subtype stops compilation until it is mapped here.
 */
@Suppress("ComplexMethod")
private fun ScreenEvent.retrieveErrorCode(): Int =
    when (this) {
        is ScreenEvent.FacebookGeneral -> ERROR_FACEBOOK_GENERAL
        is ScreenEvent.GoogleGeneral -> ERROR_GOOGLE_GENERAL
        is ScreenEvent.General -> ERROR_GENERAL
        is ScreenEvent.InvalidParams -> retrieveErrorCodeFromInvalidParams()
        is ScreenEvent.NetworkError -> ERROR_NETWORK
        is ScreenEvent.SubscriptionConflict -> ERROR_SUBSCRIPTION_CONFLICT
        is ScreenEvent.UserExists -> ERROR_USER_EXISTS
        is ScreenEvent.Unknown -> ERROR_UNKNOWN
    }

/**
 * Reads the event's errorType. For example, NAME_TOO_LONG gives 401, and any AuthErrorType not
 * listed falls back to ERROR_GENERAL (700) instead of failing.
 */
@Suppress("ComplexMethod")
private fun ScreenEvent.retrieveErrorCodeFromInvalidParams(): Int =
    when (errorType) {
        AuthErrorType.NAME_TOO_LONG -> ERROR_USER_NAME_TOO_LONG
        AuthErrorType.NO_PASSWORD -> ERROR_NO_PASSWORD
        AuthErrorType.PASSWORD_TOO_SHORT -> ERROR_PASSWORD_TOO_SHORT
        AuthErrorType.PASSWORD_TOO_SIMPLE -> ERROR_PASSWORD_TOO_SIMPLE
        AuthErrorType.PASSWORD_TOO_OBVIOUS -> ERROR_PASSWORD_TOO_OBVIOUS
        AuthErrorType.NO_NAME -> ERROR_NO_USER_NAME
        AuthErrorType.NO_EMAIL -> ERROR_NO_EMAIL
        AuthErrorType.NO_RFC_822_EMAIL -> ERROR_INVALID_EMAIL
        AuthErrorType.EMAIL_TOO_LONG -> ERROR_EMAIL_TOO_LONG
        AuthErrorType.EMAIL_NOT_RECOGNIZED -> ERROR_EMAIL_NOT_RECOGNIZED
        AuthErrorType.PASSWORD_TOO_LONG -> ERROR_PASSWORD_TOO_LONG
        AuthErrorType.PASSWORD_EMAIL_MISMATCH -> ERROR_PASSWORD_EMAIL_MISMATCH
        AuthErrorType.EMAIL_NOT_MET_SPECIFICATIONS -> ERROR_EMAIL_NOT_MET_SPECIFICATIONS
        else -> ERROR_GENERAL
    }
