/*
 * Callback that ignores its optional Unit argument and shows the network error dialog over the
 * draft preview fragment.
 */
package app.video.callbacks

import com.beldarex.presentation.ui.base.errordialog.NetworkErrorDialog
import com.valrebex.create.presentation.video.fragments.DraftPreviewFragment

internal class DraftPreviewNetworkErrorHandler(private val fragment: DraftPreviewFragment) : (Unit?) -> Unit {
    override fun invoke(unit: Unit?) {
        NetworkErrorDialog.show(fragment)
    }
}
