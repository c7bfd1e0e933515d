/*
 * Result the auto-duration sheet publishes: EXCEPTED after done, else CANCELED.
 */
package com.beldarex.presentation.ui.stage.view

enum class AutoDurationDialog {
    EXCEPTED, CANCELED
}
