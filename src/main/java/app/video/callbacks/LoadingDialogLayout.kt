/*
 * Stateless configurer for LoadingDialog.Args that makes the dialog non-cancelable and selects the
 * loading_dialog layout.
 */
package app.video.callbacks

import com.valrebex.create.presentation.dialog.LoadingDialog
import com.vimeocreate.videoeditor.moviemaker.R

internal object LoadingDialogLayout : (LoadingDialog.Args) -> Unit {
    override fun invoke(args: LoadingDialog.Args) = with(args) {
        isCancelable = false
        layoutRes = R.layout.loading_dialog
    }
}
