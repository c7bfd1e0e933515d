// Replacement for the networking library's PrivacyUtils and PublishJobBlockersUtils, which can't be
// had here: the library is the maker's own and is not served by any registry. Only the calls the
// app's video mapper makes.
package com.valrebex.networking2

import com.valrebex.networking2.enums.BlockerType
import com.valrebex.networking2.enums.ViewPrivacyType

object PrivacyUtils {
    /** The view privacy the server sent; UNKNOWN when missing or not known. */
    fun getViewPrivacyType(privacy: Privacy): ViewPrivacyType =
        ViewPrivacyType.values().firstOrNull { it.value != null && it.value == privacy.view } ?: ViewPrivacyType.UNKNOWN
}

object PublishJobBlockersUtils {
    fun getFacebookTypes(blockers: PublishJobBlockers): List<BlockerType> = blockers.facebook.toBlockerTypes()

    fun getYouTubeTypes(blockers: PublishJobBlockers): List<BlockerType> = blockers.youtube.toBlockerTypes()

    private fun List<String>?.toBlockerTypes(): List<BlockerType> =
        orEmpty().map { value -> BlockerType.values().firstOrNull { it.value == value } ?: BlockerType.UNKNOWN }
}
