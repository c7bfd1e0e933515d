/*
 * Stateless InspectorContent singleton standing for the text font option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleFontContent : InspectorContent()
