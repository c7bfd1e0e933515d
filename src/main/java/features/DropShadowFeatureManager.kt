package features

/**
 * Whether the editor offers text drop shadows (a remote config switch).
 */
interface DropShadowFeatureManager {
    val isEnabled: Boolean
}
