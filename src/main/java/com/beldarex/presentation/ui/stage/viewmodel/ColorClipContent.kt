/*
 * Memberless singleton subtype of GlobalInspectorContent; only its identity distinguishes it.
 */
package com.beldarex.presentation.ui.stage.viewmodel

object ColorClipContent: GlobalInspectorContent()
