// Replacement for the networking library's AccessTokenProvider, which can't be had here: the library
// is the maker's own and is not served by any registry. Written from VimeoAccount, which implements it.
package com.valrebex.networking2

/** Anything that holds the token requests are signed with. */
interface AccessTokenProvider {
    val accessToken: String
}
