/*
 * Runnable that asks a ViewPager2 to reapply its page transformer to the current pages.
 */
package com.beldarex.presentation.extensions

import androidx.viewpager2.widget.ViewPager2

class PageTransformerInvalidator(private val pager: ViewPager2) : Runnable {

    override fun run() {
        pager.requestTransform()
    }
}
