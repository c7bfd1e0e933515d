/*
 * Shared callback that takes one Int, ignores it and does nothing.
 */
package app.clip.editor

val NoOpIntAction: (Int) -> Unit = {}
