/*
 * Sealed base whose subtypes, such as MediaBackgroundColorContent, form a closed set.
 */
package com.beldarex.presentation.ui.stage.viewmodel

sealed class InspectorContent
