/*
 * Invokes onToggle with the negated captured value, so false sends true.
 */
package ui.semantics

internal class ToggleCallbackLambda(private val onToggle: (Boolean) -> Unit, private val value: Boolean) : () -> Unit {
  override fun invoke() = onToggle(!value)
}
