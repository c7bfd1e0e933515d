/*
 * Sealed base for the targets a History entry records for undo and redo.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

sealed class Location
