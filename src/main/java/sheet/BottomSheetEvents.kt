package sheet

import com.valrebex.create.framework.domain.model.user.Capabilities

/**
 * Events of a sheet that can open an upgrade: the user's capabilities changed after an upgrade,
 * the sheet was hidden, or the dialog over it was closed.
 */
interface BottomSheetEvents {

    fun onCapabilitiesChanged(capabilities: Capabilities, index: Int)

    fun onSheetHidden()

    fun onDialogClosed()
}
