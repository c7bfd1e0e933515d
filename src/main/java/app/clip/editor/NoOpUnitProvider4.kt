package app.clip.editor

/**
 * Does nothing when invoked.
 */
val NoOpUnitProvider4: () -> Unit = {}
