/*
 * Exposes only an integer width and height, with no other members.
 */
package com.beldarex.presentation.ui.stage.view

interface ViewPagerSizeProvider {

    val width: Int

    val height: Int

}
