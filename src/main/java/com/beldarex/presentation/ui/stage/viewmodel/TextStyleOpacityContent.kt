/*
 * Stateless InspectorContent singleton standing for the text opacity option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleOpacityContent : InspectorContent()
