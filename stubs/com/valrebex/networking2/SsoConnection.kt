// Replacement for the networking library's SsoConnection, SsoConnectionInteractions and
// MetadataInteractions, which can't be had here: the library is the maker's own and is not served by
// any registry. Written from their caller (SsoRepositoryImpl: an e-mail's single sign-on connection
// and the interaction that starts it).
package com.valrebex.networking2

import com.squareup.moshi.Json
import java.io.Serializable

/** The interactions under a model's metadata. */
data class MetadataInteractions<T>(
    @Json(name = "interactions") val interactions: T? = null
) : Serializable

/** The interaction that starts signing in through the connection. */
data class SsoConnectionInteractions(
    @Json(name = "connect") val connect: BasicInteraction? = null
) : Serializable

/** A single sign-on connection: its name, its URI and how to start it. */
data class SsoConnection(
    @Json(name = "name") val connectionName: String? = null,
    @Json(name = "metadata") val metadata: MetadataInteractions<SsoConnectionInteractions>? = null,
    @Json(name = "uri") val uri: String? = null
) : Serializable
