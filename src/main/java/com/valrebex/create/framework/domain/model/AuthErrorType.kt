/*
 * Lists auth validation error kinds as plain enum constants, with no attached values or behavior.
 */
package com.valrebex.create.framework.domain.model

/**
  * Common error types in auth validation.
  */
 enum class AuthErrorType {

    EMAIL_TOO_LONG,
    NAME_TOO_LONG,
    NO_NAME,
    NO_EMAIL,
    NO_PASSWORD,
    PASSWORD_TOO_OBVIOUS,
    PASSWORD_TOO_SIMPLE,
    PASSWORD_TOO_SHORT,
    PASSWORD_TOO_LONG,
    PASSWORD_EMAIL_MISMATCH,
    EMAIL_NOT_RECOGNIZED,
    NO_RFC_822_EMAIL,
    EMAIL_NOT_MET_SPECIFICATIONS,
    /**
     * Declared last, so its ordinal is 13, the highest of the fourteen constants.
     */
    UNKNOWN
}
