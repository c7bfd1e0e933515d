package app.clip.editor

/**
 * Does nothing when invoked.
 */
val NoOpUnitProvider5: () -> Unit = {}
