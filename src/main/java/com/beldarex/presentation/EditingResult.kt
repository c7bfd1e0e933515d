package com.beldarex.presentation

import android.os.Parcel
import android.os.Parcelable
import com.beldarex.presentation.ui.preview.PreviewResult
import kotlinx.parcelize.Parcelize

/**
 * Sealed so a caller's when over editor outcomes covers all three cases.
 */
sealed class EditingResult : Parcelable {

    /**
     *  Edit result - the editor exported the storyboard.
     * */
    @Parcelize
    data class Exported(val preview: PreviewResult?) : EditingResult()

    /**
     *  Edit result - the editor was closed.
     * */
    @Parcelize
    data class Closed(val preview: PreviewResult?) : EditingResult()

    /**
     *  Edit result - an error has occurred.
     * */
    @Parcelize
    object Error : EditingResult()
}
