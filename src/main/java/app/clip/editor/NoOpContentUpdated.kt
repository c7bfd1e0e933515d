/*
 * Shared callback with no arguments that does nothing when it is invoked.
 */
package app.clip.editor

val NoOpContentUpdated: () -> Unit = {}
