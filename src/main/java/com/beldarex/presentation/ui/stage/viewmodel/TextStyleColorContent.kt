/*
 * Stateless InspectorContent singleton standing for the text color option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleColorContent : InspectorContent()
