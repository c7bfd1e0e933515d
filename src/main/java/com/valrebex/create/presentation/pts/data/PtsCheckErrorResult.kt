/*
 * Models the outcome of a PTS check as one of four cases: the shared Success object, an Error or
 * Warning that each wrap a PtsError built from text and three flags, or a Critical holding only a
 * message string. Callers build results through the companion factories, which default blocked and
 * closeable to true and customActionRequired to false. The base error property stays null for
 * Success and Critical.
 */
package com.valrebex.create.presentation.pts.data

/**
 * Wrapper class for errors that occur from PTS checks
 */
sealed class PtsCheckErrorResult(
    open val error: PtsError? = null
) {
    companion object {

        fun success(): Success {
            return Success
        }

        fun error(
            text: CharSequence,
            blocked: Boolean = true,
            closeable: Boolean = true,
            customActionRequired: Boolean = false
        ): Error {
            return Error(
                PtsError(
                    text = text,
                    blocked = blocked,
                    closeable = closeable,
                    customActionRequired = customActionRequired
                )
            )
        }

        fun warning(
            text: CharSequence,
            blocked: Boolean = true,
            closeable: Boolean = true,
            customActionRequired: Boolean = false
        ): Warning {
            // Warning takes the same defaults as error, so a warning also blocks unless blocked =
            // false is passed.
            return Warning(
                PtsError(
                    text = text,
                    blocked = blocked,
                    closeable = closeable,
                    customActionRequired = customActionRequired
                )
            )
        }

        fun critical(message: String): Critical {
            return Critical(message)
        }
    }

    object Success : PtsCheckErrorResult()

    data class Error(override val error: PtsError) : PtsCheckErrorResult(error)

    data class Warning(override val error: PtsError) : PtsCheckErrorResult(error)

    data class Critical(val message: String) : PtsCheckErrorResult()
}
