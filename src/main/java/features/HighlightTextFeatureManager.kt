package features

/**
 * Whether the editor offers highlighted text (a remote config switch).
 */
interface HighlightTextFeatureManager {
    val isEnabled: Boolean
}
