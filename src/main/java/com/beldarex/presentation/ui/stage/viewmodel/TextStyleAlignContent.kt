/*
 * Stateless InspectorContent singleton standing for the text align option.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object TextStyleAlignContent : InspectorContent()
