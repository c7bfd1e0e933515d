/*
 * A sealed error type with an optional code and message, and to() is an unchecked downcast that
 * throws ClassCastException on a mismatch.
 */
package com.beldarex.domain.model

sealed class ErrorModel {
    abstract val errorCode: Int?
    abstract val errorMessage: String?
}

inline fun <reified T : ErrorModel> ErrorModel.to(): T = this as T
