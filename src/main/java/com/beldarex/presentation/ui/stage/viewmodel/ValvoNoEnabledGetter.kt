/*
 * Function object that asks the feature manager for isValvoNoEnabled on every call and returns the
 * result.
 */
package com.beldarex.presentation.ui.stage.viewmodel

import com.beldarex.data.ab.EditorWysiwygFeatureManager

private class ValvoNoEnabledGetter(
    private val receiver: EditorWysiwygFeatureManager
) : () -> Boolean {
    override fun invoke(): Boolean = receiver.isValvoNoEnabled()
}
