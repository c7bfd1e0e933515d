package com.valrebex.networking2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.valrebex.networking2.common.Interaction
import java.io.Serializable

/**
 * Interaction for a connected app.
 *
 * @property allScopes scopes that are required when connecting this app
 * @property isConnected whether this app is currently connected to the user account
 * @property options the options of this interaction
 * @property uri the URI to use for the parent app
 */
@JsonClass(generateAdapter = true)
data class ConnectedAppInteraction(
   @Json(name = "all_scopes")
   val allScopes: ConnectedScopes? = null,

   @Json(name = "is_connected")
   val isConnected: Boolean? = null,

   @Json(name = "options")
   override val options: List<String>? = null,

   @Json(name = "uri")
   override val uri: String? = null
) : Interaction, Serializable {

   /**
    * The fixed serialVersionUID keeps serialized instances readable across builds. Changing it
    * makes objects serialized earlier fail to deserialize with InvalidClassException.
    */
   companion object {
      /**
       * Serial version UID
       */
      private const val serialVersionUID = -222582420L
   }
}
