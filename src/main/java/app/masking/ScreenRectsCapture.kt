/*
 * Hides sensitive content in a captured screen bitmap before passing the bitmap on. If there is no
 * WebView under the activity's content root, the bitmap goes straight to deliverBitmap. If the
 * WebView sits inside a view that is already masked, its whole area is painted red and the bitmap
 * goes to the callback. Otherwise a script is injected that defines a function returning
 * rectangles of sensitive page elements. One FavoritesViewModel is then handed both to a RetryTask
 * delayed by 300 ms and to the script's result callback, and the two share one flag.
 */
package app.masking

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app2.AppContainer
import imaging.BitmapFilter
import java.lang.ref.WeakReference
import app.occlusion.OcclusionMasker
import suggestions.ListSuggestionConfig

class ScreenRectsCapture(
    val masker: SensitiveRectMasker,
    val activity: Activity,
    val activityRef: WeakReference<Activity>,
    val bitmap: Bitmap,
    val maskStyle: Int,
    val callback: OcclusionMasker,
    val webView: WebView,
    val scale: Float,
    val options: ListSuggestionConfig?
) : Runnable {
    override fun run() {
        val hasWebView = SensitiveRectMasker.containsWebView(
            activity.findViewById<View>(android.R.id.content).rootView, activityRef
        )
        if (!hasWebView) {
            SensitiveRectMasker.deliverBitmap(bitmap, maskStyle, callback)
            return
        }

        // The whole WebView is redacted when it lies inside a view already marked sensitive
        var shouldRedactFullWebView = false
        // Any failure during this search leaves the flag false, so the capture falls through to
        // the script path.
        try {
            // The shared AppContainer is created on demand so that its interceptor's masked views
            // can be read.
            if (AppContainer.instance == null) {
                AppContainer.instance = AppContainer()
            }
            for (mv in AppContainer.instance!!.interceptor.maskedViews) {
                val v = mv.viewRef.get() ?: continue
                // Walks from the WebView up through its View parents, comparing by identity.
                // Reaching a masked view means the WebView is its descendant. The walk stops at
                // the first parent that is not a View.
                var p: View? = webView
                while (p != null) {
                    if (p === v) {
                        shouldRedactFullWebView = true
                        break
                    }
                    p = if (p.parent is View) p.parent as View else null
                }
                if (shouldRedactFullWebView) break
            }
        } catch (_: Throwable) {
        }

        if (shouldRedactFullWebView) {
            try {
                val wl = IntArray(2)
                webView.getLocationOnScreen(wl)
                val cl = IntArray(2)
                activity.findViewById<View>(android.R.id.content).rootView.getLocationOnScreen(cl)
                // Coordinates are relative to the content root view. For example, a WebView at
                // screen (100, 300) with width 500 and a root at (0, 80) gives left 100, top 220
                // and right 600.
                val left = wl[0] - cl[0]
                val top = wl[1] - cl[1]
                val right = left + webView.width
                val bottom = top + webView.height

                val canvas = Canvas(bitmap)
                // Scaling maps view coordinates onto the bitmap. With scale 0.5, the example
                // rectangle lands at x 50 to 300.
                canvas.scale(scale, scale)
                val paint = Paint()
                paint.color = Color.RED
                paint.style = Paint.Style.FILL
                paint.isAntiAlias = false
                canvas.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), paint)
                callback.maskBitmap(bitmap)
            } catch (_: Throwable) {
                // If drawing fails, the bitmap goes through BitmapFilter.applyMask with 12 dp
                // converted to pixels, and it still reaches the callback.
                BitmapFilter.applyMask(bitmap, SensitiveRectMasker.dpToPx(12, webView.context))
                callback.maskBitmap(bitmap)
            }
            return
        }

        val viewModel = FavoritesViewModel(
            masker, bitmap, maskStyle, callback, activity, webView, scale
        )

        // The script only assigns a function that takes the WebView's screen offset (wx, wy); it
        // never calls the function itself. When options is present, all becomes true and every
        // input is collected; otherwise only password, listed text-like and untyped inputs are.
        // Each corner is computed as (CSS position − visual viewport offset) × zoom ×
        // devicePixelRatio + wx or wy. So left 10, offset 0, zoom 1, ratio 2.5 and wx 0 gives 25.
        // Elements keep any data id they already carry. Occlusion-class elements are typed text
        // for common text tags and occlude otherwise.
        val js = "window.uxcamCollectSensitiveRects = function(wx, wy) {" +
                "  var all = " + (options != null) + ";" +
                "  var r = [];" +
                "  window.uxcamIdCounter = window.uxcamIdCounter || 0;" +
                "  function add(b, el) {" +
                "    try {" +
                "      var vt = {x:0, y:0};" +
                "      if (window.visualViewport) {" +
                "        vt.x = window.visualViewport.offsetLeft || 0;" +
                "        vt.y = window.visualViewport.offsetTop || 0;" +
                "      }" +
                "      var s = window.visualViewport ? window.visualViewport.scale || 1 : 1;" +
                "      var d = window.devicePixelRatio || 1;" +
                "      var id = 'uxcam_' + (++window.uxcamIdCounter);" +
                "      if (!el.getAttribute('data-uxcam-id')) {" +
                "        el.setAttribute('data-uxcam-id', id);" +
                "      } else {" +
                "        id = el.getAttribute('data-uxcam-id');" +
                "      }" +
                "      r.push({" +
                "        id: id," +
                "        type: arguments[2] || 'input'," +
                "        rect: [" +
                "          (b.left - vt.x) * s * d + wx," +
                "          (b.top - vt.y) * s * d + wy," +
                "          (b.right - vt.x) * s * d + wx," +
                "          (b.bottom - vt.y) * s * d + wy" +
                "        ]" +
                "      });" +
                "    } catch(e) {}" +
                "  }" +
                "  var i = document.getElementsByTagName('input');" +
                "  for (var x = 0; x < i.length; x++) {" +
                "    var t = (i[x].type || '').toLowerCase();" +
                "    if (t === 'password' || all ||" +
                "         ['text','email','number','search','tel','url','datetime','datetime-local','month','week','time','color'].indexOf(t) >= 0 ||" +
                "         t === '') {" +
                "      add(i[x].getBoundingClientRect(), i[x], 'input');" +
                "    }" +
                "  }" +
                "  var ta = document.getElementsByTagName('textarea');" +
                "  for (var x = 0; x < ta.length; x++) {" +
                "    add(ta[x].getBoundingClientRect(), ta[x], 'input');" +
                "  }" +
                "  var e = document.querySelectorAll('[contenteditable],.input-field');" +
                "  for (var x = 0; x < e.length; x++) {" +
                "    add(e[x].getBoundingClientRect(), e[x], 'input');" +
                "  }" +
                "  var o = document.querySelectorAll('.uxcam-occlude');" +
                "  for (var x = 0; x < o.length; x++) {" +
                "    var isText = o[x].tagName && ['P','SPAN','DIV','H1','H2','H3','H4','H5','H6','LABEL','A','LI','TD','TH'].indexOf(o[x].tagName.toUpperCase()) >= 0;" +
                "    add(o[x].getBoundingClientRect(), o[x], isText ? 'text' : 'occlude');" +
                "  }" +
                "  return JSON.stringify(r);" +
                "};"

        // Flag shared by the delayed task and the script callback
        val fallbackDone = booleanArrayOf(false)

        // Posted on the main looper with the same flag array and view model that the script
        // callback below receives.
        Handler(Looper.getMainLooper()).postDelayed(
            RetryTask(fallbackDone, viewModel), 300
        )

        webView.evaluateJavascript(js, JsResultCallback(fallbackDone, viewModel))
    }
}
