/*
 * Tags a font UI model as the brand font or a regular one.
 */
package com.beldarex.presentation.ui.brand

enum class FontType { FONT_BRAND, FONT_REGULAR }
