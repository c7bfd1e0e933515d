/*
 * Reacts to a server error signal by showing the server error dialog over the draft preview
 * fragment; the Unit payload carries no detail.
 */
package app.video.callbacks

import com.beldarex.presentation.ui.base.errordialog.ServerErrorDialog
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment

internal class DraftPreviewServerErrorHandler(private val fragment: DraftPreviewFragment) :
    (Unit) -> Unit {

    override fun invoke(error: Unit) {
        ServerErrorDialog.show(fragment)
    }
}
