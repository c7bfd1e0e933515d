/*
 * Arguments for the template preview screen, written to and read from a Bundle under four fixed
 * keys and wrapped as navigation directions.
 */
package com.beldarex.engagement.presentation.screens.preview

import android.os.Bundle
import com.beldarex.engagement.domain.model.templates.Template
import androidx.navigation.NavDirections

class TemplatesPreviewArgs(
    val vitid: String? = null,
    val templates: Array<Template>? = null,
    val selectedAt: Int = 0,
    val isFromDeepLink: Boolean = false
) {
    companion object {
        /**
         * Absent keys give null, 0 and false; any templates element that is not a Template throws
         * ClassCastException.
         */
        fun fromBundle(bundle: Bundle): TemplatesPreviewArgs {
            return TemplatesPreviewArgs(
                vitid = bundle.getString("vitid"),
                templates = bundle.getParcelableArray("templates")?.map { it as Template }?.toTypedArray(),
                selectedAt = bundle.getInt("selectedAt", 0),
                isFromDeepLink = bundle.getBoolean("isFromDeepLink", false)
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun toBundle(): Bundle {
        // Capacity 4 matches the four entries written.
        val result = Bundle(4).apply {
            putString("vitid", vitid)
            putParcelableArray("templates", templates)
            putInt("selectedAt", selectedAt)
            putBoolean("isFromDeepLink", isFromDeepLink)
        }
        return result
    }

    /**
     * Arguments are rebuilt into a new Bundle on every access.
     */
    fun toNavDirections(actionId: Int) = object : NavDirections {
        override val actionId: Int = actionId

        override val arguments: Bundle get() = toBundle()
    }
}
