// Replacement for the networking library's ViewPrivacyType and VideoStatusType, which can't be had
// here: the library is the maker's own and is not served by any registry. The values are the
// strings the server sends; only the constants the app's callers name.
package com.valrebex.networking2.enums

enum class ViewPrivacyType(val value: String?) {
    ANYBODY("anybody"),
    USERS("users"),
    DISABLE("disable"),
    CONTACTS("contacts"),
    NOBODY("nobody"),
    UNLISTED("unlisted"),
    PASSWORD("password"),
    STOCK("stock"),
    TVOD("tvod"),
    UNKNOWN(null)
}

enum class VideoStatusType(val value: String?) {
    AVAILABLE("available"),
    UNKNOWN(null)
}
