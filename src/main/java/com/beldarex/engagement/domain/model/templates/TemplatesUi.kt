/*
 * Models the UI states as one sealed hierarchy: a template Model, Categories, loading, empty and
 * initial objects, and two error classes with an optional throwable.
 */
package com.beldarex.engagement.domain.model.templates

sealed class TemplatesUi {
    /**
     * This enum is separate from the top-level Orientation and has no string code, so values must
     * be mapped between the two.
     */
    enum class Orientation {
        LANDSCAPE, PORTRAIT, SQUARE
    }

    data class Model(
        val vitid: String,
        val name: String,
        val thumbnail: String,
        val orientation: Orientation,
        val videoId: String?,
        val tier: Tier
    ) : TemplatesUi()

    /**
     * SortingOptions is not a TemplatesUi subtype, so it is never a state by itself.
     */
    data class SortingOptions(
        val id: String,
        val name: String,
        val default: Boolean
    )

    data class Category(
        val name: String,
        val keyword: String?,
        val groupName: String,
        val group: Int,
        val order: Int,
    )

    data class Categories(
        val data: List<Category>
    ) : TemplatesUi()

    object Loader : TemplatesUi()

    data class FullscreenError(val throwable: Throwable?) : TemplatesUi()

    data class Error(val throwable: Throwable?) : TemplatesUi()

    object Empty :  TemplatesUi()

    object Initial : TemplatesUi()
}
