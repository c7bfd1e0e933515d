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

/** What keeps a video from being published to a platform. */
enum class BlockerType(val value: String?) {
    DURATION("duration"),
    SIZE("size"),
    FB_NO_PAGES("fb_no_pages"),
    YT_NO_CHANNEL("yt_no_channel"),
    LI_NO_ORGANIZATIONS("li_no_organizations"),
    UNKNOWN(null)
}
