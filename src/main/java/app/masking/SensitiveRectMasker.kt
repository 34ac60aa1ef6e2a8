/*
 * Collects the screen rectangles of sensitive web content by running page JavaScript in a WebView,
 * maps them between WebView scroll and zoom states, and hands a screenshot bitmap to an
 * OcclusionMasker. takeScreenshot sets density-based paddings first, which parseSensitiveRects
 * reads later, then sizes a bitmap to the orientation and posts a capture runnable to the WebView.
 * collectSensitiveRects issues the script with a 100 ms timeout whose one-element flag array it
 * shares with SensitiveRectsCallback. ViewOffset snapshots scroll, zoom and position so that
 * adjustRect and transformRects can move rects between states, mergeRects can union each id's
 * history and isLayoutStable can compare two collections. captureWithPixelCopy copies the window
 * into the bitmap while a FrameDelayer waits for 100 ms without frames, and deliverBitmap prefers
 * a cached bitmap from the shared store.
 */
package app.masking

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app2.AppContainer
import app.occlusion.OcclusionMasker
import imaging.BitmapFilter
import screenshot.ScreenCaptureHelper
import orientation.OrientationUtil
import suggestions.ListSuggestionConfig
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONException

/**
 * 基于 JavaScript 的敏感区域收集和遮罩实现。
 *
 * 该类负责：
 * - 捕获并模糊屏幕截图。
 * - 在 WebView 中收集敏感的 HTML 元素区域（输入框、文本等）。
 * - 坐标转换和后处理（如合并、按类型扩展）。
 */
class SensitiveRectMasker {

    // 不同类型敏感区域的填充值（内边距，像素），用于确保完全覆盖。
    var inputPadding = 0 // 输入框及未知类型的内边距（像素）
    /**
     * takeScreenshot sets all three from 9, 18 and 18 dp, and until then they stay 0, so rects
     * parsed earlier get no padding.
     */
    var textPadding = 0   // 文本元素的内边距（像素）
    var occludePadding = 0 // 遮罩元素的内边距

    /**
     * ViewOffset 是一个小数据类，用于捕获 WebView 在某一时刻的状态：
     * - 滚动位置（scrollX/scrollY）
     * - 缩放倍数
     * - WebView 在 root view 中的偏移
     *
     * 用于将收集到的敏感矩形从一个状态转换到另一个状态。
     */
    class ViewOffset(view: WebView, webLocation: IntArray, rootLocation: IntArray) {
        val scrollX: Int
        val scrollY: Int
        /**
         * scale is the WebView zoom factor at snapshot time, and adjustRect resizes rects by
         * to.scale / from.scale.
         */
        val scale: Float
        // WebView 左上角在 root view 坐标中的偏移（用于转换）
        val offsetX: Int = webLocation[0] - rootLocation[0]
        /**
         * Example: a WebView at screen (0, 200) under a root at (0, 0) gives offsetY 200, and a
         * later snapshot at (0, 150) makes adjustRect move rects up by 50.
         */
        val offsetY: Int = webLocation[1] - rootLocation[1]

        init {
            var x = 0
            var y = 0
            var s = 1.0f // 默认缩放为 1（无缩放）
            // 安全读取；出错时保留已读到的值，其余使用默认值
            try {
                x = view.scrollX
                y = view.scrollY
                s = view.scale
            } catch (_: Throwable) {
                // 忽略；使用默认值
            }
            scrollX = x
            scrollY = y
            scale = s
        }
    }

    /**
     * 解析后的矩形与两个标志数组的组合。
     */
    class MaskState(
        val rects: HashMap<String, MaskRect>,   // 解析后的敏感/遮罩矩形
        val completed: BooleanArray,            // 标志：如果已完成，则为 true
        val cancelled: BooleanArray             // 标志：如果已取消，则为 true
    )

    // 用于收集敏感区域的简单容器
    class MaskRect(val rect: RectF)

    /**
     * 每帧重新推迟一次空闲任务；连续 100ms 没有新帧时运行任务。
     */
    class FrameDelayer(
        val choreographer: Choreographer,
        task: CaptureTask
    ) : Choreographer.FrameCallback {
        /**
         * active means a frame callback and the idle timer are armed; once finished is true,
         * doFrame stops pushing the deadline and re-posting itself, though a timer already posted
         * still fires.
         */
        var active = false
        var finished = false
        val handler = Handler(Looper.getMainLooper())
        /**
         * Stopping first unregisters the frame callback, so no later doFrame re-posts the runnable
         * after the task has run.
         */
        val idleRunnable = Runnable {
            stop()
            task.run()
        }

        /**
         * Arming happens at construction: one frame callback and a 100 ms idle timer. Example:
         * frames at 0, 16 and 33 ms push the deadline to 133 ms, and if no frame follows, the task
         * runs then.
         */
        init {
            if (!active) {
                active = true
                choreographer.postFrameCallback(this)
                handler.removeCallbacks(idleRunnable)
                handler.postDelayed(idleRunnable, 100L)
            }
        }

        /**
         * Guarded by active, so repeated calls do nothing; with both the callback and the runnable
         * removed, the stopped delayer won't run its task.
         */
        fun stop() {
            if (active) {
                active = false
                choreographer.removeFrameCallback(this)
                handler.removeCallbacks(idleRunnable)
            }
        }

        /**
         * Each frame moves the idle deadline another 100 ms out and registers again, because a
         * Choreographer frame callback fires only once per post.
         */
        override fun doFrame(frameTimeNanos: Long) {
            if (active && !finished) {
                handler.removeCallbacks(idleRunnable)
                handler.postDelayed(idleRunnable, 100L)
                if (active) {
                    choreographer.postFrameCallback(this)
                }
            }
        }
    }

    /**
     * 主入口点：准备截图并在 WebView 线程上安排捕获。
     *
     * 流程：
     * 1. activity 或 WebView 不可用时直接交付空结果。
     * 2. 按密度计算各类型的内边距。
     * 3. 按屏幕方向创建截图 Bitmap。
     * 4. 将捕获任务 post 到 WebView。
     */
    fun takeScreenshot(
        activity: Activity?,
        webViewRef: WeakReference<WebView>?,
        ctx: ListSuggestionConfig,
        masker: OcclusionMasker
    ) {
        // With no activity or a cleared WebView reference, the masker still gets a result through
        // deliverBitmap with a null bitmap and radius 0, which may reuse a cached bitmap.
        if (activity == null || webViewRef == null || webViewRef.get() == null) {
            try { deliverBitmap(null, 0, masker) } catch (_: Throwable) { }
            return
        }
        val view = webViewRef.get()!!
        // 获取上下文以用于密度查找
        val ctx2 = view.context
        // Example: at density 2.0, 9 dp gives ceil(18.0) = 18 px and 18 dp gives 36 px.
        inputPadding = dpToPx(9, ctx2)
        textPadding = dpToPx(18, ctx2)
        occludePadding = dpToPx(18, ctx2)


        // Width and height are the helper's short and long sides, swapped by orientation: portrait
        // might be 1080 x 2400 and landscape 2400 x 1080.
        val helper = ScreenCaptureHelper.getInstance()
        val portrait = !OrientationUtil.isLandscape(activity)
        val width = if (portrait) helper.shortSide else helper.longSide
        val height = if (portrait) helper.longSide else helper.shortSide
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // Posting defers the capture to the WebView's message queue, and the extra 12 dp value
        // passed along is converted to pixels like the paddings.
        val scale = ScreenCaptureHelper.getInstance().scale
        view.post(
            ScreenRectsCapture(this,activity,webViewRef,bitmap,dpToPx(12,view.context),masker,view, scale,ctx)
        )
    }

    /**
     * 在 WebView 中执行 JS 收集敏感区域，结果交给 [SensitiveRectsCallback]；
     * 100ms 内没有结果时以 false 回调。
     */
    fun collectSensitiveRects(
        webView: WebView,
        snap: HashMap<String, MutableList<RectF>>,
        src: ViewOffset,
        dst: ViewOffset,
        cb: RectsCallback
    ) {
        // Screen locations are read at call time; the WebView's is sent to the page, and the root
        // view's goes to SensitiveRectsCallback along with both offsets.
        try {
            val webViewScreenLoc = IntArray(2)
            val rootViewScreenLoc = IntArray(2)
            webView.getLocationOnScreen(webViewScreenLoc) // WebView 在屏幕坐标中的位置
            webView.rootView.getLocationOnScreen(rootViewScreenLoc) // Root view 在屏幕坐标中的位置

            // JS: 调用页面函数，传入 WebView 左上角坐标
            val js = "window.uxcamCollectSensitiveRects(" + webViewScreenLoc[0] + ", " + webViewScreenLoc[1] + ");"
            // done is a one-element array so this timeout and SensitiveRectsCallback share one
            // mutable flag; the timeout reports false only if the flag is still unset after 100
            // ms.
            val done = booleanArrayOf(false)
            Handler(Looper.getMainLooper()).postDelayed({
                if (!done[0]) {
                    done[0] = true
                    cb.onResult(false)
                }
            }, 100L)
            webView.evaluateJavascript(js, SensitiveRectsCallback(this,done,rootViewScreenLoc, dst, snap, src, cb))
        } catch (_: Throwable) {
            // A failure before the script is issued reports false at once.
            cb.onResult(false)
        }
    }

    /** 解析 JS 返回的 JSON，将每个矩形减去 [loc] 偏移，
     * 再按类型 [text/input/occlude] 扩展内边距。
     *
     * -[{"id":"uxc_1","type":"text","rect":[left,top,right,bottom]}]
     */
    fun parseSensitiveRects(
        json: String?,
        loc: IntArray
    ): HashMap<String, MaskRect> {
        val rects = HashMap<String, MaskRect>()
        // A null result, or one of at most two characters such as [], gives an empty map.
        if (json == null || json.length <= 2) return rects

        val data: JSONArray? = try {
            var jsonString = json
            // evaluateJavascript hands back a JSON-encoded value, so a string from the page
            // arrives in quotes with escaped quotes and backslashes; one level of that is undone
            // before parsing.
            if (jsonString.startsWith("\"") && jsonString.endsWith("\"")) {
                jsonString = jsonString.substring(1, jsonString.length - 1)
                    .replace("\\\"", "\"")
                    .replace("\\\\", "\\")
            }
            JSONArray(jsonString)
        } catch (e: JSONException) {
            return rects
        }

        // Entries are parsed one by one: a JSONException skips only that entry, and rect arrays
        // with fewer than four numbers are dropped.
        for (i in 0..<data!!.length()) {
            try {
                val obj = data.getJSONObject(i)
                val id = obj.getString("id")
                val type = obj.optString("type", "input")
                val rectArr = obj.getJSONArray("rect")
                if (rectArr.length() < 4) continue

                // Coordinates move from screen space by subtracting loc; for example, loc (0, 63)
                // turns [10, 163, 110, 213] into (10, 100, 110, 150).
                val x = (rectArr.getDouble(0) - loc[0]).toFloat()
                val y = (rectArr.getDouble(1) - loc[1]).toFloat()
                val right = (rectArr.getDouble(2) - loc[0]).toFloat()
                val bottom = (rectArr.getDouble(3) - loc[1]).toFloat()
                val rect = RectF(x, y, right, bottom)


                var paddingPx = 0
                // A missing type reads as input through optString, and unknown types also take the
                // input padding.
                when {
                    type == "text" -> {
                        paddingPx = textPadding
                    }

                    type == "input" -> {
                        paddingPx = inputPadding
                    }

                    type == "occlude" -> {
                        paddingPx = occludePadding
                    }

                    else -> {
                        paddingPx = inputPadding
                    }
                }


                // Padding grows every side: with textPadding 36, (10, 100, 110, 150) becomes (-26,
                // 64, 146, 186), so a rect can extend past the bitmap edges.
                val expanded = RectF(
                    rect.left - paddingPx,
                    rect.top - paddingPx,
                    rect.right + paddingPx,
                    rect.bottom + paddingPx
                )
                // A duplicate id overwrites the earlier entry, so the last one in the array wins.
                rects[id] = MaskRect(expanded)
            } catch (_: JSONException) {
            }
        }

        return rects
    }

    /** 使用 PixelCopy 将窗口内容复制到 [bitmap]。
     * 成功/失败由 [PixelCopyCallback] 分发；无法发起 PixelCopy 时直接运行结束管线。
     */
    fun captureWithPixelCopy(
        activity: Activity,
        view: WebView,
        bitmap: Bitmap,
        snap: HashMap<String, MutableList<RectF>>,
        rects: HashMap<String, MaskRect>,
        dst: ViewOffset,
        scale: Float,
        masker: OcclusionMasker,
        choreographer: Choreographer,
        flag: BooleanArray,
        radVideo: Int
    ){
        // Constructing the FrameDelayer arms it at once, so its idle timer starts before PixelCopy
        // is requested; the fallback and the finisher both hold it.
        val frameDelayer = FrameDelayer(choreographer, CaptureTask(this, flag, bitmap, radVideo, masker))
        val fallback = CaptureFallback(this, flag, frameDelayer,view,snap,rects,dst,bitmap,radVideo,masker,choreographer, scale)
        val finishPipeline = CaptureFinisher(this, flag, frameDelayer, bitmap, radVideo, masker)
        // PixelCopy for a Window needs API 26; below that, or with no window or a recycled bitmap,
        // control falls through to running finishPipeline synchronously.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                val window = activity.window
                if (window != null && !bitmap.isRecycled) {
                    PixelCopy.request(
                        window,
                        bitmap,
                        PixelCopyCallback(fallback, finishPipeline),
                        Handler(Looper.getMainLooper())
                    )
                    // After this return, further work is left to PixelCopyCallback on the main
                    // thread.
                    return
                }
            } catch (_: Throwable) {
                // 若无法发出 PixelCopy，则直接转到结束管线
            }
        }
        try {
            finishPipeline.run()
        } catch (_: Throwable) {
        }
    }

    companion object {

        // 用于遮罩区域的 Paint 对象，使用完全不透明的实色
        val highlightPaint = Paint().apply {
            color = Color.RED // 0xFFFF0000
            style = Paint.Style.FILL
            isAntiAlias = false // 简单矩形绘制，禁用抗锯齿
        }

        /**
         * Rounds up, so fractional results grow; a null context returns dp unchanged, as at
         * density 1. Example: density 2.625 and 9 dp give ceil(23.625) = 24.
         */
        fun dpToPx(dp: Int, context: Context?): Int {
            if (context == null) {
                return dp
            }
            val density = context.resources.displayMetrics.density
            return ceil(density * dp).toInt()
        }

        /**
         * 将矩形从 [from] 状态转换到 [to] 状态：
         * 先按滚动差和偏移差平移，再按缩放比围绕中心缩放。
         */
        fun adjustRect(
            original: RectF,
            from: ViewOffset,
            to: ViewOffset
        ): RectF {
            // Example: from scrollY 0 to 300 with equal offsets, a rect at top 500 moves to 200; a
            // ratio of 2 then doubles its width and height around the shifted center, leaving the
            // center in place.
            val dx = to.scrollX - from.scrollX
            val dy = to.scrollY - from.scrollY
            val offsetDx = to.offsetX - from.offsetX
            val offsetDy = to.offsetY - from.offsetY


            // 计算缩放比率（结束/开始）。低于 1 则表示缩小
            val ratio = to.scale / from.scale

            // 复制原始矩形，不修改传入的矩形
            val result = RectF(original)

            // 抵消滚动差，再加上 root view 中的偏移差
            result.offset(-dx.toFloat(), -dy.toFloat())

            result.offset(offsetDx.toFloat(), offsetDy.toFloat())
            // 应用缩放：先计算中心点，再围绕中心缩放大小
            if (ratio != 1f) {
                val centerX = result.centerX()
                val centerY = result.centerY()
                val newWidth = result.width() * ratio
                val newHeight = result.height() * ratio


                val newLeft = centerX - newWidth / 2f
                val newTop = centerY - newHeight / 2f
                val newRight = newLeft + newWidth
                val newBottom = newTop + newHeight


                result.left = newLeft
                result.top = newTop
                result.right = newRight
                result.bottom = newBottom
            }


            return result
        }

        /**
         * 将每个 key 下的矩形列表合并为一个外接矩形（向外取整），跳过空列表。
         */
        fun mergeRects(map: HashMap<String, MutableList<RectF>>): ArrayList<Rect> {
            // Example: [(0.5, 0, 10, 10), (5, 5, 20.2, 15)] under one id gives Rect(0, 0, 21, 15);
            // the output order follows HashMap iteration, not insertion.
            val result = ArrayList<Rect>()
            for (mutableEntry in map.entries) {
                val sub = mutableEntry.value
                if (sub.isEmpty()) continue
                // 找出当前矩形列表的外接矩形边界
                var l = Float.Companion.POSITIVE_INFINITY
                var t = Float.Companion.POSITIVE_INFINITY
                var r = Float.Companion.NEGATIVE_INFINITY
                var b = Float.Companion.NEGATIVE_INFINITY

                for (rf in sub) {
                    val c0 = rf.left
                    val c1 = rf.top
                    val c2 = rf.right
                    val c3 = rf.bottom
                    l = min(l, c0)
                    t = min(t, c1)
                    r = max(r, c2)
                    b = max(b, c3)
                }
                if (l.isInfinite()) continue
                var left = floor(l).toInt()
                var top = floor(t).toInt()
                var right = ceil(r).toInt()
                var bottom = ceil(b).toInt()
                result.add(Rect(left, top, right, bottom))
            }
            return result
        }

        /**
         * 优先复用缓存的位图；否则模糊传入的位图后交给 masker。
         */
        fun deliverBitmap(bitmap: Bitmap?, blurRadius: Int, masker: OcclusionMasker) {
            // A live cached bitmap from the shared store wins over the argument: it is enqueued
            // and masked, and the passed bitmap is neither blurred nor used.
            try {
                // Lazily create the shared container.
                if (AppContainer.instance == null) {
                    AppContainer.instance = AppContainer()
                }
                val store = AppContainer.instance!!.store
                val reusedBitmap = store.cachedBitmap as Bitmap?
                // Prefer reusing a cached bitmap
                if (reusedBitmap != null && !reusedBitmap.isRecycled) {
                    store.enqueueBitmap(reusedBitmap)
                    masker.maskBitmap(reusedBitmap)
                    return
                }
                // Otherwise a null or recycled bitmap still ends in one maskBitmap(null) call.
                if (bitmap == null || bitmap.isRecycled) {
                    masker.maskBitmap(null)
                    return
                }
                BitmapFilter.blur(bitmap, blurRadius)
                masker.maskBitmap(bitmap)
            } catch (t: Throwable) {
                // On failure, still hand the bitmap over
                try {
                    // If anything above throws, including the blur, the masker gets the original
                    // argument, which may be null or unblurred, and a second failure is swallowed.
                    masker.maskBitmap(bitmap)
                } catch (_: Throwable) {
                }
            }
        }

        /**
         * 将每个矩形从 src 状态转换到 dst 状态，并追加到 snap 中同一 key 的列表。
         */
        fun transformRects(
            snap: HashMap<String, MutableList<RectF>>,
            liveRects: HashMap<String, MaskRect>,
            src: ViewOffset,
            dst: ViewOffset
        ){
            // Rects are appended, not replaced, so repeated calls build a per-id history that
            // mergeRects can union; snap must already hold a list for every id in liveRects.
            for (entry in liveRects.entries) {
                val id = entry.key
                val slot = entry.value
                val transformed = adjustRect(slot.rect, src, dst)
                snap[id]!!.add(transformed)
            }
        }

        /**
         * 检查 [webView] 本身或其子视图是否为 [targetWeak] 引用的 WebView。
         */
        fun containsWebView(webView: View?, targetWeak: WeakReference<WebView>?): Boolean {
            // A match needs the same reference, not equals; the search walks nested ViewGroups
            // depth first, stops at the first hit and returns false at once for a cleared
            // reference.
            if (webView == null || targetWeak == null || targetWeak.get() == null) {
                return false
            }
            if (webView === targetWeak.get()) {
                return true
            }
            // 递归遍历子视图，支持嵌套的 ViewGroup
            if (webView is ViewGroup) {
                val viewGroup = webView
                for (i in 0..<viewGroup.childCount) {
                    if (containsWebView(viewGroup.getChildAt(i), targetWeak)) {
                        return true
                    }
                }
            }
            return false
        }

        /** 比较两次收集的矩形是否稳定：
         * - 数量一致，且每个 key 都存在
         * - 缩放变化不超过 25%
         * - 每个矩形的 IoU 不低于 0.5
         * - 中心偏移超过 50px 的矩形比例不超过 30%
         */
        fun isLayoutStable(
            src: HashMap<String, MaskRect>,
            final: HashMap<String, MaskRect>,
            start: ViewOffset,
            end: ViewOffset
        ): Boolean {
            var evaluated = 0
            var shifted = 0
            // Different counts fail before any rect is compared.
            if (src.size != final.size) {
                return false
            }
            // Example: scales 1.0 then 1.3 give |1.3 - 1| = 0.3, above 0.25, so unstable; 1.0 then
            // 0.8 gives 0.2 and passes.
            val scaleRatio = abs(end.scale / start.scale - 1.0f)
            if (scaleRatio > 0.25f) {
                return false
            }
            for ((key, startRect) in src) {
                val endRect = final[key]
                if (endRect == null) {
                    return false
                }
                // Both rects are compared in the start state: mapping start to start only copies
                // the rect, while aFinal undoes the scroll, offset and zoom changes since start.
                val aStart = adjustRect(startRect.rect, start, start)
                val aFinal = adjustRect(endRect.rect, end, start)
                val deltaX = aFinal.centerX() - aStart.centerX()
                val deltaY = aFinal.centerY() - aStart.centerY()
                val centerDrift = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble()).toFloat()

                val intersection = RectF()
                var iou = 0f
                // setIntersect returns false for disjoint rects and leaves iou at 0, which fails.
                // Example: two 100x100 boxes overlapping by 50 in x give 5000 / 15000 = 0.33, so
                // unstable.
                if (intersection.setIntersect(aStart, aFinal)) {
                    val interArea = intersection.width() * intersection.height()
                    val areaA = aStart.width() * aStart.height()
                    val areaB = aFinal.width() * aFinal.height()
                    val unionArea = areaA + areaB - interArea
                    if (!(unionArea <= 0f)) {
                        iou = interArea / unionArea
                    }
                }
                // Drift is only counted: a rect that drifts over 50 px does not fail by itself,
                // but a drifted share above 30% does, so 1 of 3 (0.33) fails and 3 of 10 passes.
                evaluated++
                if (centerDrift > 50f) {
                    shifted++
                }
                if (iou < 0.5f) {
                    return false
                }
            }
            // Two empty maps reach this point with evaluated 0 and count as stable.
            val movedRatio = if (evaluated == 0) 0f else shifted.toFloat() / evaluated
            return movedRatio <= 0.3f
        }
    }
}
