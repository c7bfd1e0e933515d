/*
 * Exception for an HTTP status code and optional body, both echoed in its message.
 */
package network.errors

data class HttpException(val code: Int, val body: String?) : Exception("HttpException $code, body: $body")
