/*
 * Data-free singleton, one case of the sealed InspectorContent.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object MediaBackgroundColorContent : InspectorContent()
