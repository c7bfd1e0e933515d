/*
 * Turns a click on the download button into a permission request on the fragment. It passes a
 * DownloadPermissionListener built from the same fragment and file, so the outcome is handled
 * there.
 */
package app.presentation.dialogs

import android.view.View
import com.valrebex.create.framework.domain.model.DownloadVideoFile
import com.valrebex.create.presentation.dialog.DownloadVideoDialogFragment

/**
 *  Handler for [DownloadVideoDialogFragment] to handle click of button download
 */
public class DownloadClickHandler(
    public val fragment: DownloadVideoDialogFragment,
    public val file: DownloadVideoFile,
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Inside apply, this is the fragment, so permissionsManager and systemUtils are read from
        // it.
        fragment.apply {
            permissionsManager.requestPermissions(
                this,
                systemUtils,
                DownloadPermissionListener(this, file),
                true
            )
        }
    }
}
