/*
 * Defines the fixed set of preview actions, each singleton holding the string resource id used as
 * its label.
 */
package com.beldarex.presentation.ui.preview.dialogs

import com.beldarex.presentation.R

sealed class Action(val text: Int) {
    object Edit : Action(R.string.core_preview_action_edit)
    object Save : Action(R.string.core_preview_action_save)
    object Rename : Action(R.string.core_preview_action_rename)
    object Delete : Action(R.string.core_preview_action_delete)
}
