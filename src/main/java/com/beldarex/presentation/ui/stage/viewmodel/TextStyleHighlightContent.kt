/*
 * Stateless InspectorContent singleton standing for the text highlight option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleHighlightContent : InspectorContent()
