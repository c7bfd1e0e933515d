package com.beldarex.presentation.ui.base.view

import android.view.View

/**
 * The view's parent as a View; throws when the view is not attached to a view parent.
 */
fun View.getParentView(): View = parent as View
