/*
 * Stateless InspectorContent singleton standing for the text animation option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleAnimationContent : InspectorContent()
