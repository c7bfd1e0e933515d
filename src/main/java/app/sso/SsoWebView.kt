/*
 * Shows a sign-on page in a full-screen WebView inside Compose, with a centred spinner over a
 * white background while pages load. Page events go to the supplied SsoWebViewClient, and this
 * composable reads that client's isLoading state. The spinner therefore appears on page start,
 * disappears on page finish, and recomposition follows each change.
 */
package app.sso

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.beldarex.presentation.ui.base.compose.CoreColors

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SsoWebView(
    url: String?,
    ssoWebViewClient: SsoWebViewClient,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.fillMaxSize().background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        // The factory runs only when the view is created and there is no update block, so a later
        // change to url does not reload the page.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    with(settings) {
                        // Compatibility mode lets a secure page load some insecure sub-resources.
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        javaScriptEnabled = true
                        allowFileAccess = false
                        allowContentAccess = false
                    }
                    webViewClient = ssoWebViewClient
                    webChromeClient = WebChromeClient()
                    url?.let {
                        loadUrl(it)
                    }
                }
            }
        )
        if (ssoWebViewClient.isLoading.value) CircularProgressIndicator(color = CoreColors.darkGray5)
    }
}
