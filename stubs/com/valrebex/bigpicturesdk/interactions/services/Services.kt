// Stand-in for the maker's event-tracking SDK (see VimeoBigPicture): the event services that a
// configuration turns on.
package com.valrebex.bigpicturesdk.interactions.services

enum class Services { FRESNEL }
