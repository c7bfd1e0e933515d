package debug.abexperiment

import android.view.View

/**
 * Feeds focus state into the holder so the text handler can ignore changes made by setText during
 * binding.
 */
internal class AbConfigFocusListener(
    private val holder: AbConfigAdapter.AbConfigViewHolder,
) : View.OnFocusChangeListener {

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        // track whether the user is editing this field, so that only user edits update the experiment value
        holder.hasFocus = hasFocus
    }
}
