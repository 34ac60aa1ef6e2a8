/*
 * Turns Android gesture-detector callbacks into GestureEvent records for the current recording
 * session. Taps, double taps, long presses and flings go straight to recordTouch. Scroll points
 * (type 12) collect in pendingGestures until a touch-down, a fling or another gesture flushes them
 * as one type 11 batch. recordTouch stamps time, offset and rotation. dispatchGesture drops
 * touches on occluded views and picks the session segment. handleGesture stores the event, feeds
 * rage-tap tracking and starts view capture. The RecordingSession, ServiceContainer and
 * PlatformServices singletons are created lazily by whichever step needs them first.
 */
package app.session

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import app.accessibility.AccessibilityScanner
import app.accessibility.ScanState
import app.container.ServiceContainer
import app.gesture.GestureAdapter
import callbacks2.DeferredAction
import app.rules.ScreenRule
import app.window.AppContextProvider
import app.worker.WorkerPool
import com.google.android.gms.internal.measurement.c5_2
import com.uxcam.FrameworkInfo
import config.ClientConfig
import inspection.ViewInspector
import interception.Interceptor
import masking.ViewMasker
import model.GestureEvent
import model.GestureRecord
import model.MaskConfig
import model.OccludedComposable
import model.OccludedView
import model.SensitiveViewRef
import model.ViewInfo
import org.json.JSONArray
import platform.PlatformServices
import screenactions.ScreenActionScope
import util.ListUtils
import java.util.Collections
import java.util.Objects

/**
 * Gets the detectors' callbacks and keeps the open scroll batch between them. rageTracker holds
 * the run of nearby taps across calls, and viewFinder supplies the window hierarchy used for view
 * capture. Every callback that returns a Boolean returns false, so the detectors never see an
 * event as consumed.
 */
class TouchGestureListener(
    @JvmField val viewTracker: ScreenActionScope,
    @JvmField val viewFinder: ViewFinder,
    @JvmField val rageTracker: RageTracker
) : android.view.ScaleGestureDetector.SimpleOnScaleGestureListener(), android.view.GestureDetector.OnGestureListener, android.view.GestureDetector.OnDoubleTapListener {

    // Scroll points collected until the scroll ends
    @JvmField
    var pendingGestures: java.util.ArrayList<GestureEvent> = java.util.ArrayList()

    init {
        val retryDelays: IntArray = AppConstants.retryDelays
        val first: Int = retryDelays[0]
        val second: Int = retryDelays[1]
        TypedValue.applyDimension(
            5, retryDelays[2].toFloat(),
            AppContextProvider.context().getResources().getDisplayMetrics()
        )
    }

    /**
     * Nothing is recorded here: a single tap is only recorded once the detector confirms it is not
     * the first half of a double tap.
     */
    override fun onSingleTapUp(motionevent: android.view.MotionEvent?): Boolean {
        return false
    }

    override fun onSingleTapConfirmed(motionevent: android.view.MotionEvent?): Boolean {
        if (motionevent != null) {
            // Type 0 uses raw screen coordinates, so the point does not depend on which view
            // received the event.
            recordTouch(motionevent.getRawX(), motionevent.getRawY(), 0)
        }
        return false
    }

    override fun onDoubleTap(motionevent: android.view.MotionEvent?): Boolean {
        // A double tap is recorded as type 1 at the raw position of the event passed in.
        recordTouch(motionevent!!.getRawX(), motionevent.getRawY(), 1)
        return false
    }

    override fun onDoubleTapEvent(motionevent: android.view.MotionEvent?): Boolean {
        return false
    }

    override fun onShowPress(motionevent: android.view.MotionEvent?) {
    }

    override fun onDown(motionevent: android.view.MotionEvent?): Boolean {
        // A new touch-down closes any open scroll. The first collected point is copied, marked
        // type 11, given the whole point list and normalized, then dispatched.
        if (motionevent != null && !pendingGestures.isEmpty()) {
            val end: GestureEvent = pendingGestures.get(0).copy()
            end.type = 11
            end.gestures = pendingGestures
            end.normalize()
            this.dispatchGesture(end)
            // The list is replaced rather than cleared because the dispatched batch still refers
            // to the old list through gestures.
            pendingGestures = java.util.ArrayList()
        }
        // With logging enabled, each touch-down starts a new ScanState built from the current
        // framework name and the worker pool.
        if (AppConstants.loggingEnabled) {
            val scanMode: Int = ScanState.scanMode
            val framework = FrameworkInfo.platform
            if (PlatformServices.instance == null) {
                PlatformServices.instance = PlatformServices()
            }
            val platformServices: PlatformServices = PlatformServices.instance!!
            val stats: WorkerPool? = platformServices.workerPool()
            ScanState(framework, stats).start()
        }
        return false
    }

    override fun onFling(
        motionevent: android.view.MotionEvent?, motionevent1: android.view.MotionEvent?, f1: Float, f2: Float
    ): Boolean {
        if (motionevent != null && motionevent1 != null) {
            // Vertical directions (1 up, 2 down) are checked against f2, the Y velocity.
            // Horizontal directions (3 left, 4 right) are checked against f1, the X velocity. For
            // example, a downward fling with f2 = 800 gives direction 2 and records type 3. The
            // same fling with |f2| = 0.5 records nothing.
            val direction: Int = getSwipeDirection(
                motionevent.getRawX(),
                motionevent.getRawY(),
                motionevent1.getRawX(),
                motionevent1.getRawY()
            )
            if (direction == 2 && kotlin.math.abs(f2) > 1.0f) {
                recordTouch(motionevent1.getRawX(), motionevent1.getRawY(), 3)
            } else if (direction == 1 && kotlin.math.abs(f2) > 1.0f) {
                recordTouch(motionevent1.getRawX(), motionevent1.getRawY(), 2)
            } else if (direction == 4 && kotlin.math.abs(f1) > 1.0f) {
                recordTouch(motionevent1.getRawX(), motionevent1.getRawY(), 5)
            } else if (direction == 3 && kotlin.math.abs(f1) > 1.0f) {
                recordTouch(motionevent1.getRawX(), motionevent1.getRawY(), 4)
            }
        }
        return false
    }

    override fun onLongPress(motionevent: android.view.MotionEvent?) {
        if (motionevent != null) {
            // A long press is recorded as type 6 at the press position.
            recordTouch(motionevent.getRawX(), motionevent.getRawY(), 6)
        }
    }

    override fun onScroll(
        motionevent: android.view.MotionEvent?, motionevent1: android.view.MotionEvent?, f1: Float, f2: Float
    ): Boolean {
        if (motionevent != null && motionevent1 != null) {
            // The first call of a scroll records both the start point and the current point; later
            // calls add only the current point. Three onScroll calls therefore leave four type 12
            // points in pendingGestures.
            if (pendingGestures.isEmpty()) {
                // First scroll event: capture start point
                recordTouch(motionevent.getRawX(), motionevent.getRawY(), 12)
            }
            // Always capture end point
            recordTouch(motionevent1.getRawX(), motionevent1.getRawY(), 12)
        }
        return false
    }

    override fun onScale(scalegesturedetector: android.view.ScaleGestureDetector?): Boolean {
        return false
    }

    /**
     * Builds one GestureEvent from a screen position and routes it. Type 12 points are queued; any
     * other type first flushes the queued scroll, and a swipe type (2 to 5) ends the batch with a
     * synthesized swipe. Any exception inside is caught, so a failed lookup here does not reach
     * the detector.
     */
    fun recordTouch(x: Float, y: Float, eventType: Int) {
        try {
            if (RecordingSession.instance == null) {
                if (ServiceContainer.instance == null) {
                    ServiceContainer.instance = ServiceContainer()
                }
                val userContext: ServiceContainer = ServiceContainer.instance!!
                if (PlatformServices.instance == null) {
                    PlatformServices.instance = PlatformServices()
                }
                val platformServices: PlatformServices = PlatformServices.instance!!
                RecordingSession.instance = RecordingSession(userContext, platformServices)
            }
            val service: RecordingSession = RecordingSession.instance!!
            val activityName = service.currentScreen().name
            if (ServiceContainer.instance == null) {
                ServiceContainer.instance = ServiceContainer()
            }
            val ruleContainer: ServiceContainer = ServiceContainer.instance!!
            // Touches on a screen whose rule is local are dropped before any event is built.
            val rule: ScreenRule? = ruleContainer.bridge.find(activityName)
            if (rule != null && rule.isLocal()) {
                return
            }
            // While the app is suspended, nothing is recorded.
            if (AppState.suspended) {
                return
            }
            // The event time is in seconds since the session start.
            val time: Float = AppContextProvider.elapsedSeconds(SessionController.startTime)
            // Coordinates are truncated toward zero, so 120.9 becomes 120.
            val rawX: Int = x.toInt()
            val rawY: Int = y.toInt()
            // Start and current coordinates begin as the same point; only the swipe branch below
            // gives a recorded event a different start.
            val gestureEvent: GestureEvent = GestureEvent(
                eventType, time,
                rawX, rawY,
                rawX, rawY,
                System.currentTimeMillis()
            )
            if (ServiceContainer.instance == null) {
                ServiceContainer.instance = ServiceContainer()
            }
            val offsetContainer: ServiceContainer = ServiceContainer.instance!!
            val interceptor: Interceptor = offsetContainer.interceptor
            // The interceptor offset is applied before batching, so queued scroll points and
            // single gestures get the same adjustment.
            gestureEvent.applyOffset(interceptor.offset)

            // Reads the decor view's position on screen
            val activity: android.app.Activity = AppContextProvider.currentActivity() as android.app.Activity
            if (activity.getWindow() != null) {
                val decorPosition = IntArray(2)
                activity.getWindow().getDecorView().getLocationOnScreen(decorPosition)
            }
            // Capture display rotation
            gestureEvent.rotation = displayRotation

            // Handle continuous gesture batching (scroll/swipe)
            if (gestureEvent.type == 12) {
                // Scroll point: collect into the pending batch
                pendingGestures.add(gestureEvent)
            } else {
                // This branch runs when no scroll is queued, or when the new event is not a swipe
                // type (2, 3, 4 or 5). Any queued points are flushed as a type 11 batch first, so
                // the batch is dispatched before the gesture that ended it.
                if (pendingGestures.isEmpty() || (gestureEvent.type != 2 && gestureEvent.type != 3 && gestureEvent.type != 4 && gestureEvent.type != 5)) {
                    // Flush pending batch as a batch gesture record
                    if (!pendingGestures.isEmpty()) {
                        val start: GestureEvent = pendingGestures.get(0).copy()
                        val end: GestureEvent =
                            pendingGestures.get(pendingGestures.size - 1).copy()

                        // Detect gesture type using first and last event of each swipe
                        try {
                            val direction: Int = getSwipeDirection(
                                start.x.toFloat(), start.y.toFloat(),
                                end.x.toFloat(), end.y.toFloat()
                            )
                            if (direction == 2) {
                                start.type = 3
                            } else if (direction == 1) {
                                start.type = 2
                            } else if (direction == 4) {
                                start.type = 5
                            } else if (direction == 3) {
                                start.type = 4
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val normalizedStart: GestureEvent =
                            pendingGestures.get(0).copy()
                        normalizedStart.type = 11
                        normalizedStart.gestures = pendingGestures
                        normalizedStart.normalize()
                        this.dispatchGesture(normalizedStart)
                        pendingGestures = java.util.ArrayList()
                    }

                    // Now dispatch the current gesture normally
                    this.dispatchGesture(gestureEvent)
                } else {
                    // A swipe ends the batch: dispatch the batch, then its last point as the swipe
                    val batch: GestureEvent = pendingGestures.get(0).copy()
                    // Example: queued points (100,800), (100,500), (100,200) followed by a type 2
                    // fling. The batch is dispatched as type 11. Then a copy of (100,200) gets
                    // type 2 and the batch's start coordinates, so the recorded swipe spans the
                    // scroll rather than the fling's own point.
                    batch.gestures = pendingGestures
                    batch.normalize()
                    batch.type = 11
                    this.dispatchGesture(batch)
                    val swipeEnd: GestureEvent =
                        pendingGestures.get(pendingGestures.size - 1).copy()
                    swipeEnd.type = gestureEvent.type
                    swipeEnd.startX = batch.x
                    swipeEnd.startY = batch.y
                    this.dispatchGesture(swipeEnd)
                    // The list is reset after both dispatches so that neither dispatched event
                    // loses its points.
                    pendingGestures = java.util.ArrayList()
                }
            }
        } catch (e2: Exception) {
            // The exception is logged and swallowed. The event being built at that point is lost,
            // but the detector callbacks keep running.
            DebugLogger.forTag("j6")
            e2.printStackTrace()
        }
    }

    /**
     * Filters a built event and hands it to handleGesture with the segment it belongs to. It may
     * return early for the threshold and SSL condition or for an occluded touch, and it drops the
     * event when it falls in the first second of the first segment.
     */
    fun dispatchGesture(gestureEvent: GestureEvent) {
        if (RecordingSession.instance == null) {
            if (ServiceContainer.instance == null) {
                ServiceContainer.instance = ServiceContainer()
            }
            val userContext: ServiceContainer = ServiceContainer.instance!!
            if (PlatformServices.instance == null) {
                PlatformServices.instance = PlatformServices()
            }
            val platformServices: PlatformServices = PlatformServices.instance!!
            RecordingSession.instance = RecordingSession(userContext, platformServices)
        }
        val service: RecordingSession = RecordingSession.instance!!
        val overlay: Float = service.history().scrollThreshold
        // Returns only when scrollThreshold is negative, useSsl is set and the type is not 10. In
        // every other combination the event continues.
        if (!(overlay >= 0.0f || !AppConstants.useSsl || gestureEvent.type == 10)) {
            return
        }
        if (RecordingSession.instance == null) {
            if (ServiceContainer.instance == null) {
                ServiceContainer.instance = ServiceContainer()
            }
            val userContext: ServiceContainer = ServiceContainer.instance!!
            if (PlatformServices.instance == null) {
                PlatformServices.instance = PlatformServices()
            }
            val platformServices: PlatformServices = PlatformServices.instance!!
            RecordingSession.instance = RecordingSession(userContext, platformServices)
        }
        val screenService: RecordingSession = RecordingSession.instance!!
        // The screen name is set here because the occlusion check below compares it with each
        // occluded view's screen.
        gestureEvent.screenName = screenService.currentScreen().name
        // Type 10 events skip the occlusion check. The other types are tested at their start
        // coordinates, which for a synthesized swipe is the scroll origin.
        if (gestureEvent.type != 10) {
            val targetX: Int = gestureEvent.startX
            val targetY: Int = gestureEvent.startY
            if (ServiceContainer.instance == null) {
                ServiceContainer.instance = ServiceContainer()
            }
            val userContext: ServiceContainer = ServiceContainer.instance!!
            // Drop touches that land on an occluded view of the same screen
            for (obstructedView in userContext.interceptor.occludedViews as java.util.ArrayList<OccludedView>) {
                // Views whose reference has been cleared, or whose entry is disabled, are ignored.
                // Bounds are inclusive on all four edges. A 200x50 view at (0,100) covers x 0 to
                // 200 and y 100 to 150, so a touch starting at (200,150) is dropped if the screen
                // names match.
                if (obstructedView.viewRef.get() != null && obstructedView.enabled) {
                    val viewInfo: View = obstructedView.viewRef.get()
                    val location: IntArray = IntArray(2)
                    viewInfo.getLocationOnScreen(location)
                    val isTouchInBounds: Boolean = targetX >= location[0]
                            && targetX <= viewInfo.getWidth() + location[0]
                            && targetY >= location[1] && targetY <= viewInfo.getHeight() + location[1]
                    if (Objects.equals(gestureEvent.screenName, obstructedView.screenName) && isTouchInBounds) {
                        return
                    }
                }
            }
        }
        if (RecordingSession.instance == null) {
            if (ServiceContainer.instance == null) {
                ServiceContainer.instance = ServiceContainer()
            }
            val userContext: ServiceContainer = ServiceContainer.instance!!
            if (PlatformServices.instance == null) {
                PlatformServices.instance = PlatformServices()
            }
            val platformServices: PlatformServices = PlatformServices.instance!!
            RecordingSession.instance = RecordingSession(userContext, platformServices)
        }
        val historyService: RecordingSession = RecordingSession.instance!!
        val segments: java.util.ArrayList<HomeComposeContent> =
            historyService.history().segments
        val currentSegment: HomeComposeContent =
            androidx.appcompat.widget.e.b(segments, 1) as HomeComposeContent
        // This is the offset of the gesture from the start of the chosen segment, in seconds.
        val timeInSegment: Float = gestureEvent.time - currentSegment.startTime
        if (ServiceContainer.instance == null) {
            ServiceContainer.instance = ServiceContainer()
        }
        val userContext: ServiceContainer = ServiceContainer.instance!!
        // Gestures less than 1.0 after the segment start are moved to the previous segment
        if (timeInSegment < 1.0f && gestureEvent.type != 10) {
            val prevIndex: Int = segments.indexOf(currentSegment) - 1
            if (prevIndex >= 0) {
                val adjustedTime: Float = gestureEvent.time - timeInSegment
                // The moved time is the segment start, clamped so it is never negative.
                gestureEvent.time = if (!(adjustedTime < 0.0f)) adjustedTime else 0.0f
                val targetX: Int = gestureEvent.x
                val interceptor: Interceptor = userContext.interceptor
                gestureEvent.x = targetX
                // Only y has the interceptor offset added here; x keeps its value.
                gestureEvent.y = interceptor.offset + gestureEvent.y
                if (RecordingSession.instance == null) {
                    if (ServiceContainer.instance == null) {
                        ServiceContainer.instance = ServiceContainer()
                    }
                    val u: ServiceContainer = ServiceContainer.instance!!
                    if (PlatformServices.instance == null) {
                        PlatformServices.instance = PlatformServices()
                    }
                    val platformServices: PlatformServices = PlatformServices.instance!!
                    RecordingSession.instance = RecordingSession(u, platformServices)
                }
                val s: RecordingSession = RecordingSession.instance!!
                this.handleGesture(gestureEvent, s.history().segments.get(prevIndex))
            }
        } else {
            this.handleGesture(gestureEvent, currentSegment)
        }
    }

    /**
     * Stores the gesture in its segment and updates rage-tap tracking. For screens without a known
     * rule, it then captures the touched view through GestureCallback. Last, it applies any
     * pending stored view name recorded at the same coordinates.
     */
    fun handleGesture(
        gestureEvent: GestureEvent, currentComposeScreen: HomeComposeContent
    ) {
        // Add gesture to the segment unless its screen has a local rule
        if (ServiceContainer.instance == null) {
            ServiceContainer.instance = ServiceContainer()
        }
        val userContext: ServiceContainer = ServiceContainer.instance!!
        val composeClassName = currentComposeScreen.screen
        val isScreenVerified: Boolean = userContext.bridge.isKnown(composeClassName)
        if (ServiceContainer.instance == null) {
            ServiceContainer.instance = ServiceContainer()
        }
        val u: ServiceContainer = ServiceContainer.instance!!
        val c = currentComposeScreen.screen
        val matchedScreen: ScreenRule? = u.bridge.find(c)
        // The gesture is skipped only when the screen is known, has a matching rule, and that rule
        // is local. Any other combination stores it.
        if (!isScreenVerified || matchedScreen == null || !matchedScreen.isLocal()) {
            currentComposeScreen.gestures.add(gestureEvent)
        }

        // Rage tap detection for single (0) and double (1) taps
        val gestureType: Int = gestureEvent.type
        // Only single and double taps take part in rage detection; every other type leaves the
        // tracker untouched.
        if (gestureType == 0 || gestureType == 1) {
            val tracker: RageTracker = rageTracker
            if (tracker.rageGestures.isEmpty()) {
                tracker.addGesture(gestureEvent)
            } else {
                val rageGestures: java.util.ArrayList<GestureEvent> = tracker.rageGestures
                val lastGesture: GestureEvent = rageGestures.get(rageGestures.size - 1)
                val dx: Int = gestureEvent.x - lastGesture.x
                val dy: Int = gestureEvent.y - lastGesture.y
                // This is the Euclidean distance in pixels between this tap and the previous
                // tracked tap.
                val distance: Float = Math.sqrt((dy * dy + dx * dx).toDouble()).toFloat()
                val interval: Float = gestureEvent.time - lastGesture.time
                val lastType: Int = lastGesture.type
                val maxInterval: Float = tracker.maxTapInterval
                val maxDistance: Int = tracker.maxTapDistance
                // The limits double when the previous tap was a double tap. Example: with
                // maxTapDistance 50 and maxTapInterval 0.5, a tap 50 px and 0.4 s after a single
                // tap joins the run. After a double tap it could be up to 100 px and 1.0 s away.
                if (lastType == 0 && distance <= maxDistance && interval <= maxInterval
                    || lastType == 1 && distance <= maxDistance * 2 && interval <= maxInterval * 2
                ) {
                    tracker.addGesture(gestureEvent)
                } else {
                    // The run has ended. It is reported only if it reached minTapCount, and this
                    // tap then starts a new run.
                    if (tracker.tapCount >= tracker.minTapCount) {
                        val listener = tracker.rageListener
                        if (listener != null) {
                            listener.onRageDetected(tracker.rageGestures)
                        }
                    }
                    // A new list is assigned instead of clearing the old one, so the list handed
                    // to the listener keeps its contents.
                    tracker.rageGestures = java.util.ArrayList()
                    tracker.tapCount = 0
                    tracker.addGesture(gestureEvent)
                }
            }
        }

        // Touch Capture Logic
        val sensitiveRefs: java.util.ArrayList<SensitiveViewRef> = ScanState.sensitiveRefs

        // View capture only runs for screens that are unknown or have no matching rule.
        if (!isScreenVerified || matchedScreen == null) {
            val gestureCallback: GestureCallback =
                GestureCallback(this, gestureEvent, currentComposeScreen)
            // On Flutter, the callback is posted to the main looper 200 ms later through
            // DeferredAction. No hierarchy or sensitive-view lookup is done on this path.
            if (FrameworkInfo.platform.equals("flutter")) {
                val mainLooper: Looper = Looper.getMainLooper()
                Handler(mainLooper).postDelayed(
                    DeferredAction(gestureCallback, 1), 200L
                )
            } else {
                if (RecordingSession.instance == null) {
                    if (ServiceContainer.instance == null) {
                        ServiceContainer.instance = ServiceContainer()
                    }
                    val sessionContainer: ServiceContainer = ServiceContainer.instance!!
                    if (PlatformServices.instance == null) {
                        PlatformServices.instance = PlatformServices()
                    }
                    val platformServices: PlatformServices = PlatformServices.instance!!
                    RecordingSession.instance = RecordingSession(sessionContainer, platformServices)
                }
                val s: RecordingSession = RecordingSession.instance!!
                val currentScreenState = s.currentScreen().name
                val currentActivity: android.app.Activity = AppContextProvider.currentActivity() as android.app.Activity

                if (RecordingSession.instance == null) {
                    if (ServiceContainer.instance == null) {
                        ServiceContainer.instance = ServiceContainer()
                    }
                    val sessionContainer: ServiceContainer = ServiceContainer.instance!!
                    if (PlatformServices.instance == null) {
                        PlatformServices.instance = PlatformServices()
                    }
                    val platformServices: PlatformServices = PlatformServices.instance!!
                    RecordingSession.instance = RecordingSession(sessionContainer, platformServices)
                }
                val o: RecordingSession = RecordingSession.instance!!
                val b: ModelDispatcher = o.state().dispatcher
                // The window hierarchy for the current activity, with the entry at index z passed
                // to the accessibility scan below.
                val visualHierarchy: java.util.ArrayList<*> =
                    viewFinder.findViews(
                        currentActivity, b, AppConstants.maxBitrate
                    )
                // Index of the last window root
                val z: Int = Math.max(visualHierarchy.size - 1, 0)
                if (!sensitiveRefs.isEmpty()) {
                    // The first visible sensitive reference is preferred; ListUtils.defaultElement
                    // supplies the fallback when none is visible.
                    var topSensitiveRef: SensitiveViewRef? =
                        sensitiveRefs.stream()
                            .filter(SensitiveViewRef::isVisible)
                            .findFirst()
                            .orElse(null)
                    if (topSensitiveRef == null) {
                        topSensitiveRef = ListUtils.defaultElement(sensitiveRefs)
                    }
                    if (topSensitiveRef != null) {
                        // A React Native trace overlay on top is skipped in favour of the next view
                        val sensitiveView: View? = topSensitiveRef.viewRef.get()
                        // Detection looks only at the class name of the first child. The swap
                        // below picks sensitiveRefs[1] without checking its visibility, and only
                        // when a second entry exists.
                        val isReactNative: Boolean =
                            if (sensitiveView is android.view.ViewGroup && sensitiveView.getChildCount() > 0) {
                                sensitiveView.getChildAt(0).javaClass.getName()
                                    .contains("com.facebook.react.views.traceupdateoverlay.TraceUpdateOverlay")
                            } else {
                                false
                            }
                        if (isReactNative && sensitiveRefs.size > 1) {
                            topSensitiveRef = sensitiveRefs.get(1)
                        }
                        if (ServiceContainer.instance == null) {
                            ServiceContainer.instance = ServiceContainer()
                        }
                        val viewsContainer: ServiceContainer = ServiceContainer.instance!!
                        if (ServiceContainer.instance == null) {
                            ServiceContainer.instance = ServiceContainer()
                        }
                        val configContainer: ServiceContainer = ServiceContainer.instance!!
                        val configuration: c5_2 = configContainer.maskingConfig()
                        AppContextProvider.elapsedSeconds(SessionController.startTime)
                        val obscuredRegions = viewsContainer.interceptor.occludedViews
                        val occludedComposables: List<OccludedComposable> =
                            Collections.unmodifiableList(configuration.x as java.util.ArrayList<OccludedComposable>)
                        if (PlatformServices.instance == null) {
                            PlatformServices.instance = PlatformServices()
                        }
                        val maskingServices: PlatformServices = PlatformServices.instance!!
                        // The masker receives the current occluded view list before it is asked
                        // whether the target view is sensitive.
                        val viewMasker: ViewMasker? = maskingServices.viewMasker()
                        if (viewMasker != null) {
                            viewMasker.occludedViews = obscuredRegions
                        }

                        if (topSensitiveRef != null && topSensitiveRef.viewRef.get() != null) {
                            val composableHits: java.util.ArrayList<OccludedComposable> = java.util.ArrayList()
                            val composableIterator = occludedComposables.iterator()
                            // Any occluded composable entry throws here
                            if (composableIterator.hasNext()) {
                                composableIterator.next()
                                throw NullPointerException()
                            }

                            // check if gesture is in an occluded composable area
                            var openView: OccludedComposable? = null
                            val viewIterator = composableHits.iterator()
                            while (viewIterator.hasNext()) {
                                val view: OccludedComposable = viewIterator.next()
                                if (androidx.compose.ui.geometry.Rect(Offset(0.0f, 0.0f), Size(0.0f, 0.0f)).contains(
                                        Offset(
                                            gestureEvent.x.toFloat(),
                                            gestureEvent.y.toFloat()
                                        )
                                    )
                                ) {
                                    openView = view
                                    break
                                }
                            }

                            if (openView != null) {
                                // A hit on an occluded composable reports no view to the callback.
                                gestureCallback.onResult(null)
                            } else {
                                val targetView: View? = topSensitiveRef.viewRef.get()
                                // This is null when the view has been collected or no masker is
                                // available.
                                val sensitive: Boolean? = if (targetView != null) {
                                    if (PlatformServices.instance == null) {
                                        PlatformServices.instance = PlatformServices()
                                    }
                                    val checkServices: PlatformServices = PlatformServices.instance!!
                                    val masker: ViewMasker? = checkServices.viewMasker()
                                    if (masker != null) {
                                        masker.isSensitive(targetView)
                                    } else {
                                        null
                                    }
                                } else {
                                    null
                                }
                                // An unknown sensitivity counts as blocked, so missing information
                                // hides details rather than exposing them.
                                val isBlocked: Boolean = sensitive ?: true
                                val capturedView: View? = topSensitiveRef.viewRef.get()
                                var viewObj: ViewInfo?
                                try {
                                    capturedView!!
                                    val className: String = capturedView.javaClass.getName()
                                    val classInfo: JSONArray? = ViewInspector.classHierarchy(capturedView.javaClass)
                                    val viewId: Int = capturedView.getId()
                                    val resourceNames = AppContextProvider.resourceNames
                                    // This stays empty when the view's id has no resource entry,
                                    // because getResourceName throws in that case and the catch
                                    // below ignores it.
                                    var resourceName: String = ""
                                    try {
                                        resourceName = capturedView.getResources().getResourceName(capturedView.getId())
                                    } catch (e: Exception) {
                                    }
                                    // For a blocked view, the resource name and class name are
                                    // blank, and the view's own name and extra details are not
                                    // attached.
                                    viewObj = ViewInfo(
                                        viewId,
                                        if (isBlocked) "" else resourceName,
                                        topSensitiveRef.bounds,
                                        topSensitiveRef.layerIndex,
                                        if (isBlocked) "" else className,
                                        topSensitiveRef,
                                        classInfo
                                    )
                                    if (!isBlocked) {
                                        viewObj.setViewName(topSensitiveRef.viewName)
                                        viewObj.zIndex = topSensitiveRef.zOrder
                                        ViewInspector.attachDetails(capturedView, viewObj)
                                    } else {
                                        // A zIndex of -1 is what distinguishes a blocked view in
                                        // the record.
                                        viewObj.zIndex = -1
                                    }
                                    viewObj.eventName = "onTouchEvent"
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    // Any failure while building the info, including a collected
                                    // view, leads to the callback being called with null rather
                                    // than being skipped.
                                    viewObj = null
                                }
                                gestureCallback.onResult(viewObj)
                            }
                        } else {
                            gestureCallback.onResult(null)
                        }
                        // The flag is true only when the hierarchy has more than one entry and the
                        // checked entry's layout params type is 2. The scan runs after the
                        // callback has already received its view result.
                        AccessibilityScanner.startScan(
                            currentScreenState,
                            visualHierarchy.get(z) as MaskConfig?,
                            gestureEvent,
                            (androidx.appcompat.widget.e.b(visualHierarchy, 1) as MaskConfig).layoutParams.type == 2 && visualHierarchy.size > 1,
                            androidx.compose.foundation.gestures.v0_2(gestureCallback, 8)
                        )
                    }
                } else {
                    // With no sensitive references, the scan still runs, with the callback wrapped
                    // differently and no view result delivered first.
                    AccessibilityScanner.startScan(
                        currentScreenState,
                        visualHierarchy.get(z) as MaskConfig?,
                        gestureEvent,
                        (androidx.appcompat.widget.e.b(visualHierarchy, 1) as MaskConfig).layoutParams.type == 2 && visualHierarchy.size > 1,
                        androidx.compose.animation.core.u0_2(gestureCallback, 5)
                    )
                }
            }
        }
        // Apply stored view names to the gesture at the same point
        if (RecordingSession.instance == null) {
            if (ServiceContainer.instance == null) {
                ServiceContainer.instance = ServiceContainer()
            }
            val sessionContainer: ServiceContainer = ServiceContainer.instance!!
            if (PlatformServices.instance == null) {
                PlatformServices.instance = PlatformServices()
            }
            val platformServices: PlatformServices = PlatformServices.instance!!
            RecordingSession.instance = RecordingSession(sessionContainer, platformServices)
        }
        val sessionService: RecordingSession = RecordingSession.instance!!
        // The most recent gesture adapter must exist, and its target must be a ClientConfig;
        // otherwise the cast or the non-null assertion throws.
        val sensitiveActionProvider: GestureAdapter =
            sessionService.gestureAdapters.latest()!!
        val settings: ClientConfig =
            sensitiveActionProvider.target as ClientConfig
        val repeatList = settings.records
        val itemsToRemove: java.util.ArrayList<GestureRecord> = java.util.ArrayList()
        // Only records at exactly the same integer coordinates match. Matches are collected and
        // removed after the loop, because removing from the list while iterating it would throw
        // ConcurrentModificationException.
        for (settingObj in repeatList as java.util.ArrayList<GestureRecord>) {
            if (gestureEvent.x == settingObj.x && gestureEvent.y == settingObj.y) {
                // A match requires the event to already carry viewInfo, which the capture step is
                // expected to have set.
                val viewInfo: ViewInfo = gestureEvent.viewInfo!!
                viewInfo.setViewName(settingObj.viewName)
                itemsToRemove.add(settingObj)
            }
        }
        settings.records.removeAll(itemsToRemove)
    }

    /**
     * Reports the collected rage gestures if there are enough of them, then resets the tracker.
     */
    fun flushRageGestures() {
        // Ends the current run the same way handleGesture does when a tap falls outside the
        // limits. The list is replaced rather than cleared, so the list passed to the listener is
        // left intact.
        val tracker: RageTracker = rageTracker
        if (tracker.tapCount >= tracker.minTapCount) {
            val listener = tracker.rageListener
            if (listener != null) {
                listener.onRageDetected(tracker.rageGestures)
            }
        }
        tracker.rageGestures = java.util.ArrayList()
        tracker.tapCount = 0
    }

    companion object {
        const val DEFAULT_STATE = 0

        /**
         * Maps the display rotation to an orientation index, taking the device's natural orientation into account.
         */
        @JvmStatic
        val displayRotation: Int
            get() {
                // The display is queried twice; defaultRotation and rotation come from the same
                // default display.
                val wm: android.view.WindowManager =
                    AppContextProvider.context().getSystemService(
                        android.content.Context.WINDOW_SERVICE
                    ) as android.view.WindowManager
                val defaultRotation: Int = wm.getDefaultDisplay().getRotation()
                val ctx: android.content.Context = AppContextProvider.context()
                val stats: android.view.WindowManager = ctx.getSystemService(
                    android.content.Context.WINDOW_SERVICE
                ) as android.view.WindowManager
                val config: android.content.res.Configuration =
                    (ctx.getResources()).getConfiguration()
                val rotation: Int = stats.getDefaultDisplay().getRotation()
                // 2 when the device's natural orientation is landscape, else 1
                val isRotationLandscape: Int =
                    if (((rotation == android.view.Surface.ROTATION_0 || rotation == android.view.Surface.ROTATION_180)
                                    && config.orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE)
                        || ((rotation == android.view.Surface.ROTATION_90 || rotation == android.view.Surface.ROTATION_270)
                                && config.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT)
                    ) {
                        // Example: a natural-landscape tablet held at ROTATION_0 reports a
                        // landscape configuration, giving 2; a phone at ROTATION_0 in portrait
                        // gives 1.
                        2
                    } else {
                        1
                    }
                // On a natural-portrait device, ROTATION_0 maps to 1 and ROTATION_90 to 0. On a
                // natural-landscape device, ROTATION_0 maps to 0, so both device kinds share one
                // index scale. Any other rotation value returns -1.
                if (isRotationLandscape == 1) {
                    when (defaultRotation) {
                        android.view.Surface.ROTATION_0 -> return 1
                        android.view.Surface.ROTATION_90 -> return 0
                        android.view.Surface.ROTATION_180 -> return 3
                        android.view.Surface.ROTATION_270 -> return 2
                        else -> return -1
                    }
                } else if (isRotationLandscape == 2) {
                    when (defaultRotation) {
                        android.view.Surface.ROTATION_0 -> return 0
                        android.view.Surface.ROTATION_90 -> return 3
                        android.view.Surface.ROTATION_180 -> return 2
                        android.view.Surface.ROTATION_270 -> return 1
                        else -> return -1
                    }
                }
                return -1
            }

        @JvmStatic
        fun getSwipeDirection(startX: Float, startY: Float, endX: Float, endY: Float): Int {
            val deltaX: Float = endX - startX
            // Android's Y axis goes from top (0) to bottom (positive) so we need to invert this
            val deltaY: Float = startY - endY
            val theta: Double = kotlin.math.atan2(deltaY.toDouble(), deltaX.toDouble())
            // Shifting theta by pi and then adding 180 degrees modulo 360 maps theta onto 0 to 360
            // degrees. Example: start (100,500) and end (100,100) give deltaY 400 and theta pi/2,
            // so angle is 270 and normalizedAngle is 90, which is up. Going straight down gives
            // theta -pi/2, angle 90 and normalizedAngle 270, which is down.
            val angle: Double = (theta + Math.PI) * 180 / Math.PI
            val normalizedAngle: Double = (angle + 180) % 360
            return if (normalizedAngle >= 45 && normalizedAngle < 135) {
                // if you are swiping up do a scroll up
                1
            } else if (normalizedAngle >= 0 && normalizedAngle < 45 || (normalizedAngle >= 315 && normalizedAngle < 360)) {
                // at 0 degrees we are doing a scroll to the right
                4
            } else if (normalizedAngle >= 225 && normalizedAngle < 315) {
                // if you are swiping down do a scroll down
                2
            } else {
                // if you reach here you are swiping to the left
                3
            }
        }
    }
}
