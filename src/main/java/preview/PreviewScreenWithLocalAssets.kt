/*
 * A preview action that shows a preview built from local asset paths.
 */
package preview

data class PreviewScreenWithLocalAssets(val paths: List<String>) : PreviewAction()
