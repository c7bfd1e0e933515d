/*
 * Declares one suspending fetch whose result is untyped and may be null.
 */
package app.user.remote

interface ResponseFetcher {

    suspend fun fetch(): Any?
}
