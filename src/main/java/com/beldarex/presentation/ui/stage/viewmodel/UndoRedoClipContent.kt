/*
 * A single shared GlobalInspectorContent instance with no state of its own.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object UndoRedoClipContent : GlobalInspectorContent()
