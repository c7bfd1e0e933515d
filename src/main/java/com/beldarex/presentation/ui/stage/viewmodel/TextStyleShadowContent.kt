/*
 * Stateless InspectorContent singleton standing for the text shadow option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleShadowContent : InspectorContent()
