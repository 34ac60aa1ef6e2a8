/*
 * Extends RecyclerView with pinch, double-tap and programmatic zoom, drawn by translating and
 * scaling the canvas in dispatchDraw rather than by resizing children. Touch events go first to a
 * ScaleGestureDetector and a GestureDetectorCompat. Pinch steps change scaleFactor and tranX/tranY
 * directly, while double-tap, toggleZoom and a pinch ending at or below the default scale start a
 * ValueAnimator through zoom. Panning a zoomed list moves the translation and, past its bounds,
 * scrolls the list. Every scaleFactor assignment notifies the registered ZoomListeners by posting
 * to the view, and styled attributes set the scale limits, the animation length and an optional
 * entrance animation.
 */
package ui.customviews.lists.zoomable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.annotation.Keep
import androidx.annotation.MainThread
import androidx.core.view.GestureDetectorCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max
import kotlin.math.min
import app.listupdate.LayoutSizeListener
import app.activity.Animations
import app.activity.findStyleableArray
import app.activity.playAnimation
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo

@Keep
open class ZoomRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
{

  companion object
  {
    @Keep
    private const val DEFAULT_MIN_SCALE_FACTOR = 0.5f
    @Keep
    private const val INVALID_TOUCH_POSITION = -1.0f
    @Keep
    private const val DEFAULT_MAX_SCALE_FACTOR = 3.0f
    @Keep
    private const val DEFAULT_SCALE_FACTOR = 1.0f
    @Keep
    private const val DEFAULT_SCALE_DURATION = 500
    @Keep
    private const val PROPERTY_TRANX = "tranX"
    @Keep
    private const val PROPERTY_TRANY = "tranY"
    @Keep
    private const val PROPERTY_SCALE = "scale"
  }


  /**
   * -1 means no pointer is tracked; set on ACTION_DOWN, reset on UP and CANCEL, and handed to the
   * remaining pointer on ACTION_POINTER_UP.
   */
  private var activePointerId: Int = -1
  /**
   * Last position of the tracked pointer, used for pan deltas in ACTION_MOVE; -1 marks no previous
   * position, which makes the fallback path skip one move.
   */
  private var lastTouchX: Float = 0.0f
  private var lastTouchY: Float = 0.0f
  /**
   * Lowest allowed translation, computed as size minus size times scale: a 1000 px tall view at
   * scale 3 gives -2000, so tranY is kept in [-2000, 0].
   */
  private var maxTranY: Float = 0.0f
  private var maxTranX: Float = 0.0f
  private var maxScaleFactor: Float = DEFAULT_SCALE_FACTOR
  private var minScaleFactor: Float = DEFAULT_SCALE_FACTOR
  private var defaultScaleFactor: Float = DEFAULT_SCALE_FACTOR
  /**
   * Created lazily by zoom and reused for every animated zoom.
   */
  private var scaleAnimator: ValueAnimator? = null


  var onAttached: ((rv: RecyclerView) -> Unit)? = null

  var onFirstItemShown: ((rv: RecyclerView) -> Unit)? = null

  var onEmpty: ((rv: RecyclerView) -> Unit)? = null

  /**
   * A missing adapter counts as empty.
   */
  fun isEmpty(): Boolean = (adapter?.itemCount ?: 0) == 0

  fun isNotEmpty(): Boolean = isEmpty().not()

  /**
   * Exact float comparison, so any scale that differs from the default, even slightly after a
   * pinch, counts as zoomed.
   */
  fun isZoomed(): Boolean = (scaleFactor != defaultScaleFactor)


  /**
   * Every assignment notifies listeners, including each animation frame and both assignments made
   * per pinch step in onScale.
   */
  var scaleFactor: Float = DEFAULT_SCALE_FACTOR
    set(zoom)
    {
      field = zoom
      onZoomChanged(isScaleEnabled, isZoomed(), defaultScaleFactor, scaleFactor, minScaleFactor, maxScaleFactor)
    }


  /**
   * Animation length in ms for zoom; it stays 0 unless the attributes are read.
   */
  private var scaleDuration = 0

  /**
   * Content point meant to stay fixed on screen during a zoom, set from the tap, the pinch focus
   * or the view centre before zoom runs.
   */
  private var scaleCenterX: Float = 0.0f
  private var scaleCenterY: Float = 0.0f
  /**
   * True during a pinch step or a running zoom animation; ACTION_MOVE does not pan while it holds.
   */
  private var isScaling = false
  var isScaleEnabled = false

  /**
   * Canvas translation applied before scaling in dispatchDraw.
   */
  private var tranX: Float = 0.0f
  private var tranY: Float = 0.0f
  /**
   * Sizes from the latest measure specs, used to compute maxTranX and maxTranY.
   */
  private var viewWidth: Float = 0.0f
  private var viewHeight: Float = 0.0f


  /**
   * Makes onViewAdded do its first-item work once per view instance, not for later children.
   */
  private var wasAllreadyAnimated = false
  private var listeners: ArrayList<ZoomListener>? = null
  private var loadingAnimation: String? = null
  private var loadingAnimationDuration: Int = Animations.defaultDuration
  private var emptyLayout: Int = -1


  private var scaleDetector: ScaleGestureDetector? = null
  private var gestureDetector: GestureDetectorCompat? = null


  init
  {
    // Goes through the setter, but listeners is still null here, so no callback is posted.
    scaleFactor = DEFAULT_SCALE_FACTOR
    scaleDetector = ScaleGestureDetector(context, ScaleListener())
    gestureDetector = GestureDetectorCompat(context, GestureListener())
    // When no styleable array is found, every field keeps its initial value: the min, max and
    // default scales all stay 1 and isScaleEnabled stays false.
    findStyleableArray(this, this)?.let()
    {
      findStyleables ->

      val a = context.obtainStyledAttributes(attrs, findStyleables, defStyleAttr, 0)

      // Each read falls back to the companion default when the attribute is absent; the indices
      // are positions in the array returned by findStyleableArray.
      minScaleFactor = a.getFloat(6, DEFAULT_MIN_SCALE_FACTOR)
      maxScaleFactor = a.getFloat(5, DEFAULT_MAX_SCALE_FACTOR)
      defaultScaleFactor = a.getFloat(0, DEFAULT_SCALE_FACTOR)
      isScaleEnabled = a.getBoolean(8, false)
      // Read after the limits and the default so the setter reports them; it is not clamped to the
      // min and max range.
      scaleFactor = a.getFloat(9, DEFAULT_SCALE_FACTOR)
      scaleDuration = a.getInt(7, DEFAULT_SCALE_DURATION)
      emptyLayout = a.getResourceId(2, -1)

      loadingAnimation = a.getString(3)
      loadingAnimationDuration = a.getInt(4, loadingAnimationDuration)

      a.recycle()
    }

    // Stay invisible until the loading animation reveals the list
    if (loadingAnimation != null)
    {
      alpha = 0.0f
    }

    // onViewRenderred is the callback passed to LayoutSizeListener for global layout events.
    viewTreeObserver.addOnGlobalLayoutListener(LayoutSizeListener(this, this::onViewRenderred))

    // Nested scrolling stays off until onViewRenderred turns it on.
    isNestedScrollingEnabled = false
  }

  @Keep
  @MainThread
  fun enableFadingEdge(depthDp: Int, vertical: Boolean = true, horizontal: Boolean = true)
  {
    // Converts dp to px with densityDpi / 160: 8 dp at 480 dpi gives 24 px, truncated toward zero.
    val px: Int = (depthDp * (context.resources.displayMetrics.densityDpi / 160f)).toInt()

    setFadingEdgeLength(px)
    setHorizontalFadingEdgeEnabled(horizontal)
    setVerticalFadingEdgeEnabled(vertical)
  }

  @MainThread
  public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
  {
    viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
    viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
  }

  /**
   * Enables nested scrolling, then reports attachment and, when the adapter is missing or has no
   * items, emptiness.
   */
  fun onViewRenderred(measuredWidth: Int, measuredHeight: Int)
  {
    this.isNestedScrollingEnabled = true

    onAttached?.invoke(this)

    if (this.isEmpty())
    {
      onEmpty?.invoke(this)
    }

  }

  /**
   * Only the first child triggers onFirstItemShown and the entrance animation, and the name in
   * loadingAnimation must match a Techniques constant, since Techniques.valueOf looks it up by
   * name.
   */
  override fun onViewAdded(child: View?)
  {
    if (wasAllreadyAnimated.not())
    {
      wasAllreadyAnimated = true

      onFirstItemShown?.invoke(this)

      when (val animation = loadingAnimation)
      {
        null -> Unit
        else -> YoYo.with(Techniques.valueOf(animation)).playAnimation(this, loadingAnimationDuration.toLong(), 200)
      }
    }
  }

  @MainThread
  private fun newZoomAnimation()
  {
    // Builds the single animator; its update listener reads the values named PROPERTY_SCALE,
    // PROPERTY_TRANX and PROPERTY_TRANY, which zoom must set under the same names.
    scaleAnimator = ValueAnimator()
    scaleAnimator?.interpolator = DecelerateInterpolator()
    scaleAnimator?.addUpdateListener {

      val s = (it.getAnimatedValue(PROPERTY_SCALE) as Float)
      // Goes through the setter, so listeners are notified on every frame.
      scaleFactor = s

      val tx = (it.getAnimatedValue(PROPERTY_TRANX) as Float)
      val ty = (it.getAnimatedValue(PROPERTY_TRANY) as Float)
      // Not flagged as touch, so animated translation never scrolls the list.
      setTranslateXY(tx, ty)

      invalidate()
    }

    // Keeps isScaling true while the animation runs, so ACTION_MOVE does not pan against it.
    scaleAnimator?.addListener(object : AnimatorListenerAdapter()
                               {
                                 override fun onAnimationEnd(animation: Animator)
                                 {
                                   isScaling = false
                                 }

                                 override fun onAnimationCancel(animation: Animator)
                                 {
                                   isScaling = false
                                 }

                                 override fun onAnimationStart(animation: Animator)
                                 {
                                   isScaling = true
                                 }
                               }
    )
  }

  @MainThread
  private fun zoom(startVal: Float, endVal: Float)
  {
    if (scaleAnimator == null)
    {
      newZoomAnimation()
    }

    // A zoom requested while one is running is dropped, not queued.
    if (scaleAnimator?.isRunning == true) return

    // Bounds are computed for the target scale, so the end translation is checked against the
    // final size.
    maxTranX = (viewWidth) - (viewWidth * endVal)
    maxTranY = (viewHeight) - (viewHeight * endVal)

    val startX = tranX
    val startY = tranY

    val diff = endVal - startVal
    // Keeps scaleCenter fixed on screen: a content point c is drawn at tran + scale × c, so the
    // translation changes by -(end - start) × c. From scale 1 to 3 with centre 500 and tranX 0,
    // endX is -1000, and 500 still maps to -1000 + 3 × 500 = 500.
    val endX = startX - (diff * scaleCenterX)
    val endY = startY - (diff * scaleCenterY)

    // Clamping checks the current scaleFactor, which is the start value, so a zoom starting at
    // scale 1 or below gets its end translation back unchanged.
    val finalXY = correctTranslateXY(endX, endY)

    val scaleAnimation = PropertyValuesHolder.ofFloat(PROPERTY_SCALE, startVal, endVal)
    val tranxAnimation = PropertyValuesHolder.ofFloat(PROPERTY_TRANX, startX, finalXY[0])
    val tranyAnimation = PropertyValuesHolder.ofFloat(PROPERTY_TRANY, startY, finalXY[1])

    scaleAnimator?.setValues(scaleAnimation, tranxAnimation, tranyAnimation)
    scaleAnimator?.duration = scaleDuration.toLong()
    scaleAnimator?.start()
  }

  @Keep
  @MainThread
  fun toggleZoom()
  {
    when
    {
      // At the default scale, zoom to the maximum around the view centre; otherwise return to the
      // default.
      scaleFactor == defaultScaleFactor ->
      {
        scaleCenterX = width / 2.0f
        scaleCenterY = height / 2.0f
        zoom(scaleFactor, maxScaleFactor)
      }

      else                              ->
      {
        // Solves c = tran + scale × c for the point the current translation already holds fixed, c
        // = -tran / (scale - 1), so zooming to scale 1 around it ends at translation 0. At scale 3
        // with tranX -1000, c is 500 and endX is -1000 + 2 × 500 = 0. A scale of exactly 1 uses
        // the centre instead, to avoid dividing by zero.
        scaleCenterX = if (scaleFactor == 1.0f) width / 2.0f else (-tranX / (scaleFactor - 1))
        scaleCenterY = if (scaleFactor == 1.0f) height / 2.0f else (-tranY / (scaleFactor - 1))
        zoom(scaleFactor, defaultScaleFactor)
      }
    }
  }


  @Keep
  inner class GestureListener : GestureDetector.SimpleOnGestureListener()
  {
    @MainThread
    override fun onDoubleTap(e: MotionEvent): Boolean
    {
      // Same choice as toggleZoom, but the tap position becomes the zoom centre.
      if (scaleFactor == defaultScaleFactor)
      {
        scaleCenterX = e.x
        scaleCenterY = e.y
        zoom(scaleFactor, maxScaleFactor)
      }
      else
      {
        scaleCenterX = if (scaleFactor == 1.0f) e.x else (-tranX / (scaleFactor - 1))
        scaleCenterY = if (scaleFactor == 1.0f) e.y else (-tranY / (scaleFactor - 1))
        zoom(scaleFactor, defaultScaleFactor)
      }

      // The base implementation returns false, so the double tap adds nothing to the value
      // onTouchEvent returns.
      return super.onDoubleTap(e)
    }
  }


  @Keep
  inner class ScaleListener : ScaleGestureDetector.OnScaleGestureListener
  {
    @Keep
    @MainThread
    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean
    {
      // Returning true lets the detector deliver onScale events for this gesture.
      return true
    }

    @Keep
    @MainThread
    override fun onScale(detector: ScaleGestureDetector): Boolean
    {
      val lastFactor = scaleFactor
      // Multiplies by the detector's per-step ratio, then clamps: with limits 0.5 and 3, a scale
      // of 2.5 times a step of 1.5 gives 3.75, which is clamped to 3.
      scaleFactor *= (detector.scaleFactor)

      scaleFactor = max(minScaleFactor, min(scaleFactor, maxScaleFactor))

      maxTranX = (viewWidth) - (viewWidth * scaleFactor)
      maxTranY = (viewHeight) - (viewHeight * scaleFactor)

      scaleCenterX = detector.focusX
      scaleCenterY = detector.focusY

      // Shifts the translation so the focus stays under the fingers: from scale 1 to 1.5 at focusX
      // 400, tranX moves by 400 × (1 - 1.5) = -200, and 400 maps to -200 + 1.5 × 400 = 400. The
      // translation is not clamped here.
      val currentX = scaleCenterX * (lastFactor - scaleFactor)
      val currentY = scaleCenterY * (lastFactor - scaleFactor)

      setTranslateXY(tranX + currentX, tranY + currentY)

      isScaling = true
      invalidate()
      return true
    }

    @Keep
    @MainThread
    override fun onScaleEnd(detector: ScaleGestureDetector)
    {
      // Zoomed out below the default: animate back to the default scale
      if (scaleFactor <= defaultScaleFactor)
      {
        // Finds the point the current translation holds fixed, as in toggleZoom; at scale exactly
        // 1 with zero translation this gives NaN, which the next lines turn into 0.
        scaleCenterX = -tranX / (scaleFactor - 1)
        scaleCenterY = -tranY / (scaleFactor - 1)

        scaleCenterX = if (scaleCenterX.isNaN()) 0.0f else scaleCenterX
        scaleCenterY = if (scaleCenterY.isNaN()) 0.0f else scaleCenterY

        zoom(scaleFactor, defaultScaleFactor)
      }

      isScaling = false
    }
  }

  // Clamps the translation so the scaled content does not leave the view bounds
  @MainThread
  private fun correctTranslateXY(xc: Float, yc: Float): FloatArray
  {
    // At scale 1 or below the values pass through unchanged; above 1 each axis is clamped to
    // [maxTran, 0], so with maxTranX -2000 an x of 150 becomes 0 and -2300 becomes -2000.
    if (scaleFactor <= 1.0f)
    {
      return floatArrayOf(xc, yc)
    }

    val finalY = when
    {
      yc > 0.0f     -> 0.0f
      yc < maxTranY -> maxTranY
      else          -> yc
    }

    val finalX = when
    {
      xc > 0.0f     -> 0.0f
      xc < maxTranX -> maxTranX
      else          -> xc
    }

    return floatArrayOf(finalX, finalY)
  }

  @MainThread
  private fun correctTranslateXY()
  {
    // Clamps the stored translation in place.
    val correctXY = correctTranslateXY(tranX, tranY)
    tranX = correctXY[0]
    tranY = correctXY[1]
  }

  @SuppressLint("ClickableViewAccessibility")
  @MainThread
  override fun onTouchEvent(ev: MotionEvent): Boolean
  {
    // With zoom disabled the view behaves as a plain RecyclerView.
    if (isScaleEnabled.not())
    {
      return super.onTouchEvent(ev)
    }

    // Both detectors see every event, and the gesture detector runs even when the scale detector
    // handled the event, so double taps are still found.
    var wasZoomed = scaleDetector?.onTouchEvent(ev) ?: false

    wasZoomed = (gestureDetector?.onTouchEvent(ev) ?: false) || wasZoomed

    when (ev.actionMasked)
    {
      MotionEvent.ACTION_DOWN         ->
      {
        val pointerIndex = ev.actionIndex
        val x = ev.getX(pointerIndex)
        val y = ev.getY(pointerIndex)

        lastTouchX = x
        lastTouchY = y

        // Tracks the first pointer of the gesture.
        activePointerId = ev.getPointerId(0)
      }
      MotionEvent.ACTION_CANCEL       ->
      {
        activePointerId = -1
        lastTouchX = -1.0f
        lastTouchY = -1.0f
      }
      MotionEvent.ACTION_MOVE         ->
      {
        try
        {
          // findPointerIndex gives -1 when the tracked id is not in the event, and getX then
          // throws, which sends control to the fallback below.
          val pointerIndex = ev.findPointerIndex(activePointerId)
          val x = ev.getX(pointerIndex)
          val y = ev.getY(pointerIndex)

          // Pans only when zoomed in and no pinch or animation is running; the position is still
          // stored so the next delta starts from here.
          if (isScaling.not() && scaleFactor > 1.0f)
          {
            val dx = x - lastTouchX
            val dy = y - lastTouchY

            // Passes fromTouch so panning past the bounds scrolls the list, then clamps the
            // translation back.
            setTranslateXY(tranX + dx, tranY + dy, true)
            correctTranslateXY()
          }

          invalidate()

          lastTouchX = x
          lastTouchY = y

        } catch (e: Exception)
        {
          // Active pointer not usable, fall back to the primary pointer
          val x = ev.x
          val y = ev.y

          // Skips the first move after a reset, while lastTouchX is still -1, so no delta is
          // measured from -1.
          if (isScaling.not() && scaleFactor > 1.0f && lastTouchX != -1.0f)
          {
            val dx = x - lastTouchX
            val dy = y - lastTouchY

            setTranslateXY(tranX + dx, tranY + dy, true)
            correctTranslateXY()
          }

          invalidate()

          lastTouchX = x
          lastTouchY = y
        }
      }
      MotionEvent.ACTION_UP           ->
      {
        activePointerId = -1
        lastTouchX = -1.0f
        lastTouchY = -1.0f
      }
      MotionEvent.ACTION_POINTER_UP   ->
      {
        val pointerIndex = ev.actionIndex
        val pointerId = ev.getPointerId(pointerIndex)

        if (pointerId == activePointerId)
        {
          // Hands tracking to pointer 0 or 1, whichever did not lift, so panning continues from
          // its position instead of jumping.
          val newPointerIndex = if (pointerIndex == 0) 1 else 0

          lastTouchX = ev.getX(newPointerIndex)
          lastTouchY = ev.getY(newPointerIndex)

          activePointerId = ev.getPointerId(newPointerIndex)
        }
      }
    }

    // When not zoomed, RecyclerView also handles the event so normal scrolling works; when zoomed,
    // the list's own touch handling is skipped and only translation pans the content.
    if (isZoomed().not())
    {
      return super.onTouchEvent(ev) || wasZoomed
    }

    return wasZoomed
  }

  /**
   * Stores the translation unclamped; touch callers clamp it afterwards.
   */
  @MainThread
  private fun setTranslateXY(tranX: Float, tranY: Float, fromTouch: Boolean = false)
  {
    this.tranX = tranX
    this.tranY = tranY

    // Panning past the edges scrolls the list itself
    if (fromTouch)
    {
      if (tranY != 0.0f) when
      {
        // Overshoot is divided by scaleFactor to turn screen pixels into list pixels: with
        // maxTranY -2000, tranY -2300 and scale 3, the list scrolls down by 100. Past the top edge
        // it scrolls back by tranY / scale.
        tranY < maxTranY -> scrollBy(0, ((maxTranY - tranY) / scaleFactor).toInt())
        tranY > 0.0f     -> scrollBy(0, -(tranY / scaleFactor).toInt())
      }

      if (tranX != 0.0f) when
      {
        tranX < maxTranX -> scrollBy(((maxTranX - tranX) / scaleFactor).toInt(), 0)
        tranX > 0.0f     -> scrollBy(-(tranX / scaleFactor).toInt(), 0)
      }
    }
  }

  @Keep
  @MainThread
  private fun onZoomChanged(
    scaleEnabled: Boolean,
    isZoomed: Boolean,
    defaultScaleFactor: Float,
    actualScaleFactor: Float,
    minScaleFactor: Float,
    maxScaleFactor: Float
  )
  {
    // Each listener call is posted, so it runs later on the view's thread with the values captured
    // at assignment time.
    if (listeners != null)
    {
      listeners?.forEach {

        post {
          it.onZoomChanged(this@ZoomRecyclerView, scaleEnabled, isZoomed, defaultScaleFactor, actualScaleFactor, minScaleFactor, maxScaleFactor)
        }
      }
    }
  }


  @Keep
  public interface ZoomListener
  {
    @Keep
    @MainThread
    public fun onZoomChanged(
      zoomRV: ZoomRecyclerView,
      scaleEnabled: Boolean,
      isZoomed: Boolean,
      defaultScaleFactor: Float,
      actualScaleFactor: Float,
      minScaleFactor: Float,
      maxScaleFactor: Float
    )
  }

  @Keep
  @MainThread
  public fun addZoomListener(listener: ZoomListener)
  {
    // The list is created on the first add; adding the same listener twice makes it called twice.
    if (listeners == null) listeners = arrayListOf()
    listeners?.add(listener)
  }

  @Keep
  @MainThread
  public fun removeZoomListener(listener: ZoomListener)
  {
    // Removes only the first equal entry; an absent listener leaves the list unchanged.
    val remListener = listeners?.firstOrNull { it == listener }
    listeners?.remove(remListener)
  }

  @Keep
  @MainThread
  public fun onZoom(action: ZoomRecyclerView.() -> Unit)
  {
    // The wrapper instance is not returned, so a listener added this way can be removed only
    // through clearListeners.
    addZoomListener(ActionZoomListener(action))
  }

  @MainThread
  public fun clearListeners()
  {
    listeners?.clear()
  }

  @MainThread
  public override fun dispatchDraw(canvas: Canvas)
  {
    canvas.save()
    // Translate then scale, so a child point p is drawn at tran + scale × p, the mapping that zoom
    // and onScale rely on.
    canvas.translate(tranX, tranY)
    canvas.scale(scaleFactor, scaleFactor)
    super.dispatchDraw(canvas)
    canvas.restore()
  }

  @MainThread
  public override fun onDetachedFromWindow()
  {
    super.onDetachedFromWindow()

    // Listeners are dropped on detach, so a view that is attached again must register them anew.
    clearListeners()
  }
}
