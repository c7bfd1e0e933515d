/*
 * Each call builds a text line naming a new scope's id and its query.
 */
package app.scope

import query.ScopeQuery
import query.SimpleScopeQuery

class ScopeDescription(@JvmField val scopeId: String, scopeQuery: SimpleScopeQuery) : () -> String {
    /**
     * The SimpleScopeQuery argument is stored under its ScopeQuery supertype.
     */
    @JvmField
    val scopeQuery: ScopeQuery = scopeQuery

    override fun invoke(): String = "|- create scope - id:'$scopeId' q:$scopeQuery"
}
