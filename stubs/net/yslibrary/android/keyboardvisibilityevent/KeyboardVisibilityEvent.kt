// Stand-in for the keyboard-visibility library (net.yslibrary.android:keyboardvisibilityevent), which Maven
// Central does not serve here. It watches the activity's content view for layout passes and counts the keyboard
// as open when the window's visible display frame is shorter than the root view by over 15% of its height; the
// listener hears each change (not repeats) until the returned Unregistrar is unregistered.
package net.yslibrary.android.keyboardvisibilityevent

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager

object KeyboardVisibilityEvent {

    private const val KEYBOARD_MIN_HEIGHT_RATIO = 0.15

    @JvmStatic
    fun registerEventListener(activity: Activity?, listener: KeyboardVisibilityEventListener): Unregistrar {
        requireNotNull(activity) { "activity must not be null" }
        val softInputMode = activity.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
        // A window that is never resized for the keyboard can't tell when it opens.
        require(softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            "the activity's window must not be set to adjustNothing"
        }
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
            private var wasOpen = isKeyboardVisible(content)

            override fun onGlobalLayout() {
                val isOpen = isKeyboardVisible(content)
                if (isOpen == wasOpen) return
                wasOpen = isOpen
                listener.onVisibilityChanged(isOpen)
            }
        }
        content.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        return object : Unregistrar {
            override fun unregister() {
                content.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        }
    }

    private fun isKeyboardVisible(content: View): Boolean {
        val frame = Rect()
        content.getWindowVisibleDisplayFrame(frame)
        val rootHeight = content.rootView.height
        return rootHeight - frame.height() > rootHeight * KEYBOARD_MIN_HEIGHT_RATIO
    }
}
