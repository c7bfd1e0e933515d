/*
 * Gives interaction handlers the preview screen's view and fragment.
 */
package com.beldarex.engagement.presentation.screens.preview

import android.view.View
import androidx.fragment.app.Fragment

interface TemplatesPreviewScope {

    fun requireView(): View

    fun requireFragment(): Fragment
}
