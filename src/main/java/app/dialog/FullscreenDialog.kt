package app.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.annotation.LayoutRes

/**
 * A full-screen dialog showing the layout [layoutId] (the player's full-screen view); it tells
 * [dialogLifecycleListener] when it comes to the front and when it leaves.
 */
open class FullscreenDialog(
    context: Context,
    @LayoutRes private val layoutId: Int,
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    var dialogLifecycleListener: DialogLifecycleListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
    }

    override fun onStart() {
        super.onStart()
        dialogLifecycleListener?.onDialogResume(this)
    }

    override fun onStop() {
        dialogLifecycleListener?.onDialogPause(this)
        super.onStop()
    }

    /** Told when a dialog is shown (resumed) and when it is hidden (paused). */
    interface DialogLifecycleListener {
        fun onDialogResume(dialog: FullscreenDialog)

        fun onDialogPause(dialog: FullscreenDialog)
    }
}
