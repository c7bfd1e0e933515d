// Replacement for the networking library's ApiErrorUtils / InvalidParameterUtils and their
// getErrorCodeType extensions, which can't be had here: the library is the maker's own and is not
// served by any registry. Written from the app's callers.
@file:JvmName("ErrorCodeUtils")
package com.valrebex.networking2

import com.valrebex.networking2.enums.ErrorCodeType

/** The [ErrorCodeType] named by this error's code; [ErrorCodeType.UNKNOWN] when none matches. */
fun ApiError.getErrorCodeType(): ErrorCodeType = ErrorCodeType.fromValue(errorCode)

/** The [ErrorCodeType] named by this parameter's code; [ErrorCodeType.UNKNOWN] when none matches. */
fun InvalidParameter.getErrorCodeType(): ErrorCodeType = ErrorCodeType.fromValue(errorCode)

object ApiErrorUtils {
    @JvmStatic
    fun getErrorCodeType(apiError: ApiError): ErrorCodeType = apiError.getErrorCodeType()
}

object InvalidParameterUtils {
    @JvmStatic
    fun getErrorCodeType(invalidParameter: InvalidParameter): ErrorCodeType = invalidParameter.getErrorCodeType()
}
