/*
 * Builds a WebView for url with JavaScript and DOM storage on and mixed content refused. It routes
 * link clicks through WebViewUrlClient and starts loading at once.
 */
package unnamed

import android.content.Context
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import kotlin.jvm.internal.Lambda

class WebViewFactory(
    val context: Context,
    val url: String
) : Lambda<WebView>(1), Function1<Context, WebView> {
    /**
     * The view is built with ctx, while the link client uses the stored context, so the two may
     * differ.
     */
    override fun invoke(ctx: Context): WebView {
        return WebView(ctx).apply {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadWithOverviewMode = true
                useWideViewPort = true
                // Any http resource on an https page is blocked.
                mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }

            // Links clicked inside the page are handed off instead of loaded in place
            webViewClient = WebViewUrlClient(context)

            webChromeClient = WebChromeClient()

            // Qualified because the WebView's own url property would shadow the factory's field
            // here.
            loadUrl(this@WebViewFactory.url)
        }
    }
}
