// Replacement for the networking library's PublishStatusType and ConnectedAppType, which can't be
// had here: the library is the maker's own and is not served by any registry. The values are the
// strings the server sends; only the constants the app's callers name.
package com.valrebex.networking2.enums

enum class PublishStatusType(val value: String?) {
    ERROR("error"),
    FINISHED("finished"),
    IN_PROGRESS("in_progress"),
    UNKNOWN(null)
}

enum class ConnectedAppType(val value: String?) {
    FACEBOOK("facebook"),
    YOUTUBE("youtube"),
    UNKNOWN(null)
}
