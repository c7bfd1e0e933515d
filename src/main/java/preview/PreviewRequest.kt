/*
 * Groups a request's ids and paths; as a plain class, it compares equal only by reference.
 */
package preview

class PreviewRequest(
        val vsid: String,
        val storyboardId: String,
        val paths: Array<String>
)
