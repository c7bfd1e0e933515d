/*
 * Watches the sign-on WebView. It flags page loads in Compose state and intercepts the login
 * callback url, passing the full url to loginSuccessAction instead of loading it.
 */
package app.sso

import android.graphics.Bitmap
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.runtime.mutableStateOf
import app.login.SsoLoginSuccessHandler

class SsoWebViewClient(loginSuccessAction: (String) -> Unit) : WebViewClient() {

    val loginSuccessAction: (String) -> Unit = loginSuccessAction

    /**
     * Starts true so the spinner shows before the first page begins loading; being Compose state
     * lets SsoWebView recompose on each change.
     */
    val isLoading = mutableStateOf(true)

    override fun onPageFinished(view: WebView?, url: String?) {
        isLoading.value = false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        isLoading.value = true
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Any url starting with the callback address is handled in-app; returning true stops the
        // WebView from navigating to it.
        request.url.toString().takeIf { it.startsWith("https://acmevid.example/auth0/callback") }?.let {
            loginSuccessAction.invoke(request.url.toString())
            return true
        }
        // Every other url keeps the default handling.
        return super.shouldOverrideUrlLoading(view, request)
    }

}
