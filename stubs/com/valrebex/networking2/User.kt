// Replacement for the networking library's User, which can't be had here: the library is the
// maker's own and is not served by any registry. Only what its users (VimeoAccount, the current-user
// request of app/publish/RemoteUserRepositoryImpl, app.mapper.toVimeoUser, team owners) read.
package com.valrebex.networking2

import com.squareup.moshi.Json
import com.valrebex.networking2.common.Entity
import java.io.Serializable

data class User(
    @Json(name = "uri") val uri: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "email") val email: String? = null,
    @Json(name = "account") val account: String? = null,
    @Json(name = "pictures") val pictures: PictureCollection? = null
) : Entity, Serializable {
    override val identifier: String? get() = uri
}
