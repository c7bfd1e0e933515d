/*
 * Pairs a page fragment with the title shown on its tab.
 */
package com.beldarex.presentation.ui.base.view

import androidx.fragment.app.Fragment

data class TabFragment(val fragment: Fragment, val title: String)
