/*
 * Fills a node's semantics: the role only when one is given, the toggleable state, and a click
 * action that reports itself handled by returning true. When disabled, the node is also marked
 * disabled while its click action stays registered.
 */
package ui.semantics

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState

class SemanticsConfigLambda(
    private val config: Role?,
    private val currentValue: ToggleableState,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
) : (SemanticsPropertyReceiver) -> Unit {
  override fun invoke(properties: SemanticsPropertyReceiver) {
    config?.let {
      properties.role = it
    }

    properties.toggleableState = currentValue

    properties.onClick {
      onClick.invoke()
      true
    }

    if (!enabled) {
      properties.disabled()
    }
  }
}
