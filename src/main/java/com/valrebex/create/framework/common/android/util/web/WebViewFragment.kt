/*
 * Shows a URL in a translucent-themed dialog. showWebView stores the URL in the arguments and
 * shows the dialog from the caller's child fragment manager. onViewCreated then sets up a
 * JavaScript-enabled WebView that keeps navigation inside itself and hides the progress bar once a
 * page finishes loading. When the dialog is dismissed, the parent fragment is told if it
 * implements WebViewFragmentListener.
 */
package com.valrebex.create.framework.common.android.util.web

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.util.LifecycleLogger
import com.vimeocreate.videoeditor.moviemaker.R
import org.koin.android.ext.android.inject
import com.beldarex.presentation.ui.web.WebViewFragmentListener

class WebViewFragment : DialogFragment() {
    private val lifecycleLogger by inject<LifecycleLogger>()

    companion object {
        private const val KEY_URL = "KEY_URL"

        @JvmStatic
        fun showWebView(fragment: Fragment, url: String) {
            WebViewFragment().apply {
                // Keeping the URL in the arguments lets it survive fragment recreation, which a
                // constructor parameter would not.
                arguments = androidx.core.os.bundleOf(KEY_URL to url)
            }.show(fragment.childFragmentManager, "WebViewFragment")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val listener = parentFragment
        if (listener is WebViewFragmentListener) {
            listener.onWebViewDismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.TranslucentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleLogger.logLifecycle(this)
        val progress = view.findViewById<ProgressBar>(R.id.progress_bar)
        view.findViewById<WebView>(R.id.web_view).apply {
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Nothing here shows the bar again, so it stays hidden for later navigations
                    // within the page.
                    progress?.gone()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    // A null URL returns true without loading anything. Otherwise the link loads
                    // in this WebView, and returning true stops the system from handling it, for
                    // example by opening a browser.
                    view?.loadUrl(url ?: return true)
                    return true
                }
            }

            settings.javaScriptEnabled = true

            // With no URL argument, the WebView stays blank.
            arguments?.getString(KEY_URL)?.let { url ->
                loadUrl(url)
            }
        }
    }
}
