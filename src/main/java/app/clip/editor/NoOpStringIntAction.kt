/*
 * Shared callback that takes an Int, then a String, ignores both and does nothing.
 */
package app.clip.editor

val NoOpStringIntAction: (Int, String) -> Unit = { _, _ -> }
