/*
 * Implementers supply only getClient; the client name derives from it by default.
 */
package com.beldarex.domain.interactions

interface AppDataProvider {
    fun getClient(): AppClient
    fun getClientName(): String = getClient().clientName
}
