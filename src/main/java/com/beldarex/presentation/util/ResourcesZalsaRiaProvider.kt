package com.beldarex.presentation.util

import android.content.Context
import com.beldarex.presentation.R

/**
 * Gives the style preview its texts from the app's own string resources: the title put before the
 * style's name, and the button texts for a free style (create) and a paid one (upgrade).
 */
class ResourcesZalsaRiaProvider(private val context: Context) : ZalsaRiaProvider {

    override suspend fun provideStylePreviewZalsaRia() = StyleZalsaRia(
        title = context.getString(R.string.core_style_preview_screen_title),
        body = context.getString(R.string.core_style_preview_screen_body),
        buttonText1 = context.getString(R.string.core_style_preview_screen_create),
        buttonText2 = context.getString(R.string.core_style_preview_screen_upgrade),
        imageUrl = ""
    )
}
