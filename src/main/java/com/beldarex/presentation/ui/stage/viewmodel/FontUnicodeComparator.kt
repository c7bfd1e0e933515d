/*
 * Orders fonts by whether any of their languages both matches the given unicode value and is
 * marked preferred.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.domain.model.storyboard.Font

internal class FontUnicodeComparator(private val unicode: String) : Comparator<Font> {

    /**
     * Booleans compare with false before true, so a font that is preferred for this unicode
     * compares greater than one that is not, and an ascending sort places such fonts last.
     */
    override fun compare(left: Font, right: Font): Int = compareValues(
        left.languages.any { it.unicode == unicode && it.preferred },
        right.languages.any { it.unicode == unicode && it.preferred }
    )
}
