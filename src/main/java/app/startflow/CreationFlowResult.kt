/*
 * Parcelable outcome that the start flow finishes with, wrapping either an editing result or a
 * creation result.
 */
package app.startflow

import android.os.Parcelable
import com.beldarex.presentation.EditingResult
import com.beldarex.presentation.ui.creation.activity.CreationResult
import kotlinx.parcelize.Parcelize

sealed class CreationFlowResult : Parcelable {
    @Parcelize
    data class Editor(val value: EditingResult) : CreationFlowResult()

    @Parcelize
    data class Creation(val value: CreationResult) : CreationFlowResult()

    /**
     * Carries no data; it is also used when a dialog is dismissed or when login fails or is
     * closed.
     */
    @Parcelize
    object CreationFlowClosed : CreationFlowResult()
}
