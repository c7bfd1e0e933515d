package network.errors

/**
 * Keeps the parsed error together with its numeric error code.
 */
data class ApiException(val error: ApiError, val errorCode: Int) : Throwable()
