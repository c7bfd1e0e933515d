package preview

/**
 * What the capture flow asks for once its clips are ready; the capture screen acts on each kind.
 */
sealed class PreviewAction
