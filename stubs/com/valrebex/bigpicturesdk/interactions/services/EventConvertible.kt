// Stand-in for the maker's event-tracking SDK (see VimeoBigPicture): an event that it can track.
package com.valrebex.bigpicturesdk.interactions.services

interface EventConvertible {
    val payload: Map<String, Any?>?
    val name: String
}
