// Replacement for the networking library's BasicInteraction, which can't be had here: the library is
// the maker's own and is not served by any registry. Written from its users (AlbumInteractions,
// SsoRepositoryImpl) and the common.Interaction it stands for.
package com.valrebex.networking2

import com.squareup.moshi.Json
import com.valrebex.networking2.common.Interaction
import java.io.Serializable

data class BasicInteraction(
    @Json(name = "options") override val options: List<String>? = null,
    @Json(name = "uri") override val uri: String? = null
) : Interaction, Serializable
