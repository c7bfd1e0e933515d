/*
 * Observer that sets the activity result from a Boolean purchase outcome, OK when purchased and
 * CANCELED otherwise, and then finishes the activity.
 */
package upsell3

import android.app.Activity

import androidx.lifecycle.Observer

import com.valrebex.create.framework.presentation.core.EditorPurchasesActivity

internal class PurchaseResultObserver<T>(private val activity: EditorPurchasesActivity) : Observer<T> {
    override fun onChanged(t: T) {
        val purchased = t as Boolean
        activity.setResult(if (purchased) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        activity.finish()
    }
}
