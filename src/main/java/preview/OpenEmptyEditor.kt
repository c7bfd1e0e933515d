/*
 * A preview action that opens an empty editor with the given request.
 */
package preview

data class OpenEmptyEditor(val data: PreviewRequest) : PreviewAction()
