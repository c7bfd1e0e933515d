/*
 * Internal closed set of save failures: a general one, or a duration above maxDuration.
 */
package com.beldarex.presentation.ui.stage.viewmodel

internal sealed class SaveFailedReason {
    object General : SaveFailedReason()
    data class DurationTooLong(val maxDuration: Int): SaveFailedReason()
}
