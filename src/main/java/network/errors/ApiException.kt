/*
 * Throwable carrying an ApiError and its numeric error code as data.
 */
package network.errors

import com.valrebex.networking2.ApiError

data class ApiException(val error: ApiError, val errorCode: Int) : Throwable()
