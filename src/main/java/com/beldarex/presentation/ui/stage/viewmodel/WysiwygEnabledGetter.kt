/*
 * Function object returning the view model's isWysiwygEnabled result each time it is invoked.
 */
package com.beldarex.presentation.ui.stage.viewmodel

private class WysiwygEnabledGetter(private val receiver: StoryboardViewModel) : () -> Boolean {
    override fun invoke(): Boolean {
        return receiver.isWysiwygEnabled()
    }
}
