package com.valrebex.create.presentation.pts.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The notice bar of the publish screens: an info or error message with an optional icon and a
 * close button. Links in the message go to the web link listener when one is set.
 */
class NoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val iconView = ImageView(context)
    private val messageView = TextView(context)
    private val closeView = TextView(context)
    private var webLinkListener: ((String) -> Unit)? = null
    private var message: CharSequence = ""

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        messageView.movementMethod = LinkMovementMethod.getInstance()
        closeView.text = "\u2715"
        closeView.setPadding(padding, 0, 0, 0)
        closeView.setOnClickListener { close() }
        addView(iconView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(messageView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(closeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun showInfo(text: CharSequence) = show(text, INFO_BACKGROUND)

    fun showError(text: CharSequence) = show(text, ERROR_BACKGROUND)

    fun setClosable(closable: Boolean) {
        closeView.visibility = if (closable) View.VISIBLE else View.GONE
    }

    fun setIcon(icon: Drawable?) {
        iconView.setImageDrawable(icon)
        iconView.visibility = if (icon == null) View.GONE else View.VISIBLE
    }

    fun setWebLinkOnClickListener(listener: ((String) -> Unit)?) {
        webLinkListener = listener
        messageView.text = withLinks(message)
    }

    /** Shows the notice; [animate] is accepted for the callers' form, the notice opens at once. */
    fun open(animate: Boolean = false) {
        visibility = View.VISIBLE
    }

    fun close() {
        visibility = View.GONE
    }

    private fun show(text: CharSequence, background: Int) {
        message = text
        setBackgroundColor(background)
        messageView.setTextColor(Color.WHITE)
        messageView.text = withLinks(text)
    }

    /** Each link of the message calls the web link listener with its url, when one is set. */
    private fun withLinks(text: CharSequence): CharSequence {
        val listener = webLinkListener ?: return text
        val spannable = SpannableString(text)
        spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            spannable.removeSpan(span)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener(span.url)
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    private companion object {
        const val INFO_BACKGROUND = 0xFF1A73E8.toInt()
        const val ERROR_BACKGROUND = 0xFFD32F2F.toInt()
    }
}
