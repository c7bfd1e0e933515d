/*
 * Memberless singleton that extends InspectorContent directly, unlike the GlobalInspectorContent
 * clip objects.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object BackgroundEffectsContent : InspectorContent()
