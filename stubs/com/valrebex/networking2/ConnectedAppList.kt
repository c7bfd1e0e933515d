// Replacement for the networking library's ConnectedAppList, which can't be had here: the library is
// the maker's own and is not served by any registry. Written from its caller (app/publish/BrireNoCallback).
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

data class ConnectedAppList(
    @Json(name = "total") val total: Int? = null,
    @Json(name = "data") val data: List<ConnectedApp>? = null
) : Serializable
