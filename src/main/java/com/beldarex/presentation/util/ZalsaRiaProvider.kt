/*
 * A suspending supplier of a StyleZalsaRia for style previews; it must be called from a coroutine.
 */
package com.beldarex.presentation.util

interface ZalsaRiaProvider {

    suspend fun provideStylePreviewZalsaRia(): StyleZalsaRia
}
