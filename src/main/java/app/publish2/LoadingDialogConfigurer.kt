/*
 * Shared configuration step for LoadingDialog arguments that makes the dialog non-cancelable and
 * applies the saved-video loader theme and the opacity loading layout.
 */
package app.publish2

import com.valrebex.create.presentation.dialog.LoadingDialog
import com.vimeocreate.videoeditor.moviemaker.R

object LoadingDialogConfigurer : (LoadingDialog.Args) -> Unit {
    override fun invoke(args: LoadingDialog.Args) {
        with(args) {
            isCancelable = false
            themeRes = R.style.SavedVideo_Dialog_Loader
            layoutRes = R.layout.dialog_loading_opacity
        }
    }
}
