// Replacement for the networking library's ErrorCodeType, which can't be had here: the library is
// the maker's own and is not served by any registry. Only the codes the app's callers name.
// The numbers are this replacement's own: the stand-in server must send the same ones.
package com.valrebex.networking2.enums

/** A server error code, kept as the string the server sends in "error_code". */
enum class ErrorCodeType(val value: String?) {
    INVALID_INPUT("2200"),
    INVALID_INPUT_NO_NAME("2201"),
    INVALID_INPUT_NAME_TOO_LONG("2202"),
    INVALID_INPUT_NO_EMAIL("2203"),
    INVALID_INPUT_EMAIL_TOO_LONG("2204"),
    INVALID_INPUT_NO_RFC_822_EMAIL("2205"),
    INVALID_INPUT_EMAIL_NOT_RECOGNIZED("2206"),
    INVALID_INPUT_NO_PASSWORD("2207"),
    INVALID_INPUT_PASSWORD_TOO_SHORT("2208"),
    INVALID_INPUT_PASSWORD_TOO_LONG("2209"),
    INVALID_INPUT_PASSWORD_TOO_SIMPLE("2210"),
    INVALID_INPUT_PASSWORD_TOO_OBVIOUS("2211"),
    INVALID_INPUT_PASSWORD_EMAIL_MISMATCH("2212"),
    USER_EXISTS("2213"),
    INVALID_AUTHENTICATION_INFO("2214"),
    UNKNOWN(null);

    companion object {
        fun fromValue(code: String?): ErrorCodeType =
            values().firstOrNull { it.value != null && it.value == code } ?: UNKNOWN
    }
}
