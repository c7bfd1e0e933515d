/*
 * Semantics block for one script entry that can be passed wherever a SemanticsPropertyReceiver
 * lambda is expected; it marks the entry as a selectable button and describes its selected state
 * aloud.
 */
package zalvalix

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.stateDescription

class ScriptSelectionSemantics(
    val isSelected: Boolean,
    val selector: ScriptSelector,
    val index: Int,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.selected = isSelected
        semantics.role = Role.Button
        // Accessibility clicks run ScriptClickAction with this entry's selector and index, and no
        // custom action label is given.
        semantics.onClick(label = null, action = ScriptClickAction(selector, index))
        semantics.stateDescription = if (isSelected) "Selected" else "Not selected"
    }
}
