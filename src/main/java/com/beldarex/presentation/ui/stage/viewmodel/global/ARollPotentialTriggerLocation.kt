/*
 * Enumerates three editor moments, load, upload and trim, used as trigger locations.
 */
package com.beldarex.presentation.ui.stage.viewmodel.global

enum class ARollPotentialTriggerLocation {
    ON_EDITOR_LOAD,
    ON_UPLOAD,
    ON_TRIM,
}
