/*
 * Wraps the definition that supplies the camera helper's Configuration.
 */
package upsell4

import com.beldarex.presentation.util.CameraHelper

data class CameraDependencies(
    val configuration: DependencyDefinition<CameraHelper.Configuration>
)
