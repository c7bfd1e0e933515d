/*
 * Shows a web page inside a dialog fragment with a translucent theme. show() puts the URL into the
 * arguments, and onCreateView inflates the layout. onViewCreated then installs a WebViewClient
 * that hides the progress bar once a page finishes and loads every followed link in the same
 * WebView. It enables JavaScript before loading the stored URL. When the dialog is dismissed, the
 * parent fragment is notified through WebViewFragmentListener, but only if it implements that
 * interface.
 */
package com.beldarex.presentation.ui.web

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.beldarex.presentation.R
import com.beldarex.presentation.ui.base.view.gone
import com.beldarex.presentation.util.LifecycleLogger
import com.beldarex.presentation.util.views.findById

import org.koin.android.ext.android.inject

open class WebViewFragment : DialogFragment() {

    companion object {
        /**
         * Uses the caller's child fragment manager, so the caller becomes parentFragment and is
         * the one that receives onWebViewDismiss.
         */
        fun show(fragment: Fragment, url: String) {
            WebViewFragment().apply {
                arguments = bundleOf(KEY_URL to url)
            }.show(fragment.childFragmentManager, "WebViewFragment")
        }

        private const val KEY_URL = "KEY_URL"
    }

    private val lifecycleLogger by inject<LifecycleLogger>()

    /**
     * Read from the arguments on each access; null when the fragment was not created through
     * show(), and then no page is loaded.
     */
    private val url: String?
        get() = arguments?.getString(KEY_URL)

    val webView: WebView
        get() = findById(R.id.web_view)

    /** Loads [url] into the shown page (ContactSupportFragment passes the support page's address). */
    fun setUrl(url: String) = webView.loadUrl(url)

    /**
     * The as? cast yields null when there is no parent or the parent does not implement the
     * listener, and dismissal then notifies no one.
     */
    private val listener: WebViewFragmentListener?
        get() = parentFragment as? WebViewFragmentListener

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleLogger.logLifecycle(this)
        val progressBar = view.findViewById<ProgressBar>(R.id.progress_bar)
        // The !! throws if the inflated layout has no web_view.
        val webView = view.findViewById<WebView>(R.id.web_view)!!
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                progressBar?.gone()
            }

            // Returning true cancels the default handling, and the URL is loaded into this same
            // WebView instead, so links open inside the dialog.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?) = true.also {
                url?.let { view?.loadUrl(it) }
            }
        }
        webView.settings.javaScriptEnabled = true
        url?.let { webView.loadUrl(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate because the style must be set before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.TranslucentTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_web_view, container, false)

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onWebViewDismiss()
    }
}
