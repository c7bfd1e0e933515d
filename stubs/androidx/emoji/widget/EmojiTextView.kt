// Stand-in for androidx.emoji's EmojiTextView (androidx.emoji:emoji), which Maven Central does not serve here: a
// text view that shows emoji through EmojiCompat. appcompat's AppCompatTextView already runs its text through
// emoji2's EmojiCompat once that is set up, so this is that view under the old name.
package androidx.emoji.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class EmojiTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
