/*
 * Callback that ignores its argument and shows the loading dialog in the settings fragment's
 * parent fragment manager, configured by LoadingDialogLayout.
 */
package app.video.callbacks

import com.valrebex.create.presentation.dialog.LoadingDialog
import com.valrebex.create.presentation.video.fragments.VideoSettingsFragment

internal class VideoSettingsLoadingShower(private val fragment: VideoSettingsFragment) : (Unit?) -> Unit {
    override fun invoke(unit: Unit?) {
        LoadingDialog.LoadingDialogHelper.show(fragment.parentFragmentManager, LoadingDialogLayout)
    }
}
