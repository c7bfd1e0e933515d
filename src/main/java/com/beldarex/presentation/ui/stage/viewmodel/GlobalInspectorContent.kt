/*
 * Sealed InspectorContent subtype, so when-expressions over its subclasses can be exhaustive.
 */
package com.beldarex.presentation.ui.stage.viewmodel

sealed class GlobalInspectorContent: InspectorContent()
