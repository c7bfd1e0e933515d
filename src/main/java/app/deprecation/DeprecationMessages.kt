package app.deprecation

import androidx.core.os.bundleOf
import app.phase.DeprecationMessagePhase
import com.valrebex.create.presentation.deprecationMessage.DeprecationMessageDialogFragment

/**
 * Shows the deprecation message for [phase] under [tag]; with no phase nothing is shown.
 * Answers whether the message was shown, so the caller holds back its start until it is dismissed.
 */
fun DeprecationMessageHost.showDeprecationMessage(phase: DeprecationMessagePhase?, tag: String?): Boolean {
    if (phase == null) return false
    DeprecationMessageDialogFragment().apply {
        arguments = bundleOf("com.valrebex.create.KEY_PHASE" to phase.name)
    }.show(asFragmentActivity().supportFragmentManager, tag)
    return true
}
