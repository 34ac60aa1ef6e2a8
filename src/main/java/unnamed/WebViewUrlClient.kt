/*
 * Sends every page-initiated navigation that has a URL to a custom tab and stops the WebView from
 * loading it itself.
 */
package unnamed

import android.content.Context
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.tallerio.favorites.openInCustomTab

class WebViewUrlClient(val context: Context) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URI yields null, which falls through to default handling.
        val url = request?.url?.toString()
        if (url != null) {
            context.openInCustomTab(url)
            return true
        }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
