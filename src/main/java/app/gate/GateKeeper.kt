/*
 * Immutable name and boolean pair; the data class supplies equality, hashing and copy.
 */
package app.gate

data class GateKeeper(
    val name: String,
    val value: Boolean,
)
