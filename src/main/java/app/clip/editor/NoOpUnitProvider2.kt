package app.clip.editor

/**
 * Does nothing when invoked.
 */
val NoOpUnitProvider2: () -> Unit = {}
