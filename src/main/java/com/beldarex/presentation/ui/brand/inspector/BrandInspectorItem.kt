/*
 * Exposes an optional centered view whose selected flag positions the inspector overlay.
 */
package com.beldarex.presentation.ui.brand.inspector

import android.view.View

interface BrandInspectorItem {

    val centeredItem: View?
}
