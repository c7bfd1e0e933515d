/*
 * Callbacks for search keyboard and search visibility changes; the two search callbacks default to
 * doing nothing.
 */
package com.beldarex.engagement.interaction.templates

interface TemplatesInteractionListener {
    fun onSearchKeyboardOpened()
    fun onSearchKeyboardClosed()
    fun onSearchOpened(){
        // nop
    }
    fun onSearchClosed(){
        // nop
    }

}
