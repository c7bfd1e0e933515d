package app.sso

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import b0.k_2
import c1.f1_2
import com.beldarex.presentation.ui.base.compose.CoreColors
import i2.o_2
import l1.t2_2

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun SsoWebView(
    url: String?,
    ssoWebViewClient: SsoWebViewClient,
    modifier: Modifier = Modifier
) {
    // The box fills its modifier-driven bounds so the loading indicator can sit on top of the web
    // view.
    Box(
        modifier = k_2.G(f1_2.g(modifier), o_2.f),
        contentAlignment = d2.a_2.a_3.e
    ) {
        AndroidView(
            modifier = f1_2.g(Modifier),
            factory = { context ->
                WebView(context).apply {
                    with(settings) {
                        mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                        javaScriptEnabled = true
                        // File and content access stay off even though JavaScript is on, so loaded
                        // pages cannot read local files or content providers.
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
        // The indicator shows until the client reports the page finished, and again whenever a new
        // page starts.
        if (ssoWebViewClient.isLoading.value) t2_2.a(color = CoreColors.darkGray5)
    }
}
