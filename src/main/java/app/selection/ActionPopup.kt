package app.selection

import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.vimeocreate.videoeditor.moviemaker.R
import em.TextAction

/**
 * The button over a text selection that deletes or restores the selected words; a click runs
 * [onClick].
 */
class ActionPopup(private val onClick: () -> Unit, private val anchor: View) {

    private val button = TextView(anchor.context).apply {
        setBackgroundResource(R.drawable.bg_transcript_action)
        setTextColor(0xFFFFFFFF.toInt())
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        setOnClickListener {
            dismiss()
            onClick()
        }
    }
    private val popup = PopupWindow(button, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /** Shows the action above the selection, whose rect is in screen coordinates. */
    fun show(textAction: TextAction, selectionRect: RectF) {
        button.setText(if (textAction == TextAction.RESTORE) R.string.transcript_restore else R.string.transcript_delete)
        button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = selectionRect.centerX().toInt() - button.measuredWidth / 2
        val y = selectionRect.top.toInt() - button.measuredHeight
        if (popup.isShowing) popup.update(x, y, -1, -1)
        else popup.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y)
    }

    fun dismiss() {
        if (popup.isShowing) popup.dismiss()
    }
}
