package network.errors

/**
 * Turns an exception from a remote call into the one reported to the caller.
 */
interface ExceptionMapper {
    fun mapException(exception: Throwable): Throwable
}
