/*
 * Answers whether a press should be delayed, true when either this node or its root sits inside a
 * scrollable container.
 */
package ui.semantics

import androidx.compose.runtime.MutableState

internal class DelayPressPredicate(
    private val isInScrollableContainer: MutableState<Boolean>,
    private val isRootInScrollableContainer: () -> Boolean,
) : () -> Boolean {
  override fun invoke(): Boolean =
      isInScrollableContainer.value || isRootInScrollableContainer.invoke()
}
