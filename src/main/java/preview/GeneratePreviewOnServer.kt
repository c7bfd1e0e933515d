/*
 * A preview action that asks for preview generation on the server from request data.
 */
package preview

data class GeneratePreviewOnServer(val data: PreviewRequest) : PreviewAction()
