/*
 * Holds launch options: whether launch follows authorization, and an optional destination.
 */
package deeplink.args

import com.valrebex.create.util.deeplink.Destination

data class LaunchArgs(
    val afterAuthorization: Boolean = false,
    val destination: Destination? = null
)
