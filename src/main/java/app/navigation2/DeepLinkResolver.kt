/*
 * Declares turning a nullable list of strings into a destination plus an optional string
 * parameter.
 */
package app.navigation2

interface DeepLinkResolver {
    enum class Destination {
        CREATE,
        MANAGE_VIDEOS,
        MANAGE_DRAFTS,
        SAVED_PREVIEW,
        DRAFT_PREVIEW,
        UPGRADE,
        TEMPLATES,
        TEMPLATE_PREVIEW,
        CATEGORY,
        SUBCATEGORY,
        UPLOAD_MEDIA,
        AB_TEST,
        OPEN_DEBUG_MENU,
        ZALVALIX,
        EXTERNAL
    }

    /**
     * A null result means no destination was resolved.
     */
    fun resolve(parameters: List<String>?): Info?

    data class Info(
        val destination: Destination,
        val parameter: String? = null
    )
}
