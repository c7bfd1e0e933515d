/*
 * Shared callback that takes two Boolean arguments, ignores both and does nothing.
 */
package app.clip.editor

val NoOpBooleanPairAction: (Boolean, Boolean) -> Unit = { _, _ -> }
