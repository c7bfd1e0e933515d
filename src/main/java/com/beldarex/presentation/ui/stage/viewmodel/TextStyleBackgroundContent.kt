/*
 * Stateless InspectorContent singleton standing for the text background option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleBackgroundContent : InspectorContent()
