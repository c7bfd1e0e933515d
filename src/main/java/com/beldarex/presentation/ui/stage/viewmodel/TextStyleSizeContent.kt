/*
 * Stateless InspectorContent singleton standing for the text size option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleSizeContent : InspectorContent()
