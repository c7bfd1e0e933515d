// Replacement for the networking library's common.Entity and common.Interaction, which can't be had
// here: the library is the maker's own and is not served by any registry. Written from the members
// the first commit's own networking2 models override.
package com.valrebex.networking2.common

/** A server object that can be told apart from others of its kind. */
interface Entity {
    val identifier: String?
}

/** An action the server offers on an object: where to send it and which HTTP methods it takes. */
interface Interaction {
    val options: List<String>?
    val uri: String?
}
