// Replacement for the networking library's ConnectedApp and its pages, categories and scopes, which
// can't be had here: the library is the maker's own and is not served by any registry. Only the
// fields the app's callers read (app/mapper/ConnectedAppMapper, ConnectedAppInteraction).
package com.valrebex.networking2

import com.squareup.moshi.Json
import com.valrebex.networking2.enums.ConnectedAppType
import java.io.Serializable

data class ConnectedApp(
    @Json(name = "type") val type: String? = null,
    @Json(name = "data_access_is_expired") val isDataAccessExpired: Boolean? = null,
    @Json(name = "pages") val pages: List<FacebookPage>? = null,
    @Json(name = "publish_categories") val publishCategories: List<PublishCategory>? = null,
    @Json(name = "needed_scopes") val neededScopes: ConnectedScopes? = null,
    @Json(name = "uri") val uri: String? = null
) : Serializable

/** The type as a [ConnectedAppType]; [ConnectedAppType.UNKNOWN] when missing or not known. */
fun ConnectedApp.getType(): ConnectedAppType =
    ConnectedAppType.values().firstOrNull { it.value != null && it.value == type } ?: ConnectedAppType.UNKNOWN

data class FacebookPage(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null
) : Serializable

data class PublishCategory(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null
) : Serializable

/** Scopes of a connected app, by what they are needed for. */
data class ConnectedScopes(
    @Json(name = "publish_to_social") val publishToSocial: List<String>? = null
) : Serializable
