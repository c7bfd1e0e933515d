/*
 * Opens the terms of service in a web view over the given fragment.
 */
package app.login

import android.view.View
import com.beldarex.presentation.ui.web.WebViewFragment
import com.valrebex.create.presentation.login.fragment.BaseLoginFragment

/**
 * Handle onClickListener for terms of service
 */
class TermsClickHandler(
    private val fragment: BaseLoginFragment
) : (View) -> Unit {

    override fun invoke(text: View) {
        // The pieces are joined in order into one fixed address, so every click opens the same
        // page.
        val rawUrl = StringBuilder().apply {
            append("https:")
            append("//")
            append("vimeo")
            append('.')
            append("com")
            append('/')
            append("terms")
        }.toString()
        WebViewFragment.show(fragment, rawUrl)
    }
}
