/*
 * Gives story hooks the parent view, which must already exist.
 */
package com.beldarex.presentation.ui.gallery.interaction

import android.view.View

interface StoryScope {
    fun requireParentView(): View
}
