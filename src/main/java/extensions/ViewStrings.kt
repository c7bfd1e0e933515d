package extensions

import android.view.View
import androidx.annotation.StringRes

/**
 * The string of [resId] in the view's context, for list rows that only hold their view.
 */
fun View.getString(@StringRes resId: Int): String = context.getString(resId)
