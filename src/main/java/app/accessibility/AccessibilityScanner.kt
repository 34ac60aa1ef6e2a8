/*
 * Finds the Compose view inside an Android view hierarchy, reads its semantics tree through a
 * private field reached by reflection, and answers a hit test for one screen point. startScan
 * records the screen tag, fallback flag and window height, then runs performScan on the main
 * thread. performScan finds the root semantics node by one of two searches, walks the tree through
 * collectNodes, and keeps the list in cachedIssues. That state lives in the object across calls,
 * so each scan sees values left by earlier ones. The callback gets the last cached node whose
 * bounds hold the point, or null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.accessibility

import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsOwner
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.lang.reflect.Field
import java.util.Locale
import scan.MaskConfig
import scan.ScanRequest
import scan.ScanResult

object AccessibilityScanner {

    /**
     * Referencing the companion makes the class load inside the try, so a missing or failing class
     * gives null here instead of throwing later; a null class makes semanticsOwnerField null and
     * every root lookup return null.
     */
    val composeViewClass: Class<*>? by lazy {
        try {
            AndroidComposeView::class.java.also { AndroidComposeView.Companion }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * getDeclaredField throws if the field is absent, and the exception leaves this lazy getter;
     * both readers below wrap the access in runCatching. isAccessible lets get read the private
     * field.
     */
    val semanticsOwnerField: Field? by lazy {
        composeViewClass?.getDeclaredField("semanticsOwner")?.apply {
            isAccessible = true
        }
    }

    /**
     * Holds result and report pairs. It is replaced only by a non-empty collection, so an empty
     * walk keeps the previous scan's list.
     */
    var cachedIssues: List<Pair<ScanResult, String>> = emptyList()

    /**
     * Set once by startScan while still 0. While it is 0, collectNodesRecursive prunes every node
     * whose top is above 0.
     */
    var windowHeight = 0

    /**
     * startScan stores "" for null, and createNodeInfo drops the prefix when it is empty.
     */
    var screenTag: String? = null

    /**
     * Kinds of UI elements a semantics node can represent.
     */
    enum class ViewType(
        val priority: Int,
        val label: String
    ) {
        EDIT_TEXT(2, "EditText"),

        RADIO_BUTTON(1, "RadioButton"),

        BUTTON(1, "Button"),

        SWITCH(3, "Switch"),

        SEEK_BAR(4, "Seekbar"),

        NOT_SCROLLABLE_VIEW_GROUP(5, "ViewGroup"),

        SCROLLABLE_VIEW_GROUP(6, "ViewGroup"),

        TEXT(7, "Text"),

        IMAGE(12, "Image"),

        UNKNOWN(-1, "Unknown");

        object ViewTypeResolver {

            /**
             * The first matching branch wins. A node with editable text and OnClick is EDIT_TEXT,
             * a clickable node with text is BUTTON, and the Image role counts only when there is
             * no click action and no text.
             */
            fun resolveType(config: SemanticsConfiguration): ViewType {
                val role = config.getOrNull(SemanticsProperties.Role)?.toString()

                return when {
                    config.getOrNull(SemanticsProperties.EditableText) != null || config.contains(SemanticsActions.SetText) -> EDIT_TEXT
                    role == "Switch" -> SWITCH
                    role == "RadioButton" -> RADIO_BUTTON
                    role == "Button" || config.contains(SemanticsActions.OnClick) -> BUTTON
                    config.contains(SemanticsActions.SetProgress) -> SEEK_BAR
                    // A non-empty list counts as TEXT even if its strings are empty.
                    config.getOrNull(SemanticsProperties.Text).isNullOrEmpty().not() -> TEXT
                    role == "Image" -> IMAGE
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * Every type resolveType can return except UNKNOWN is listed, so only UNKNOWN nodes go
     * unrecorded.
     */
    val interactiveRoles = setOf(
        ViewType.RADIO_BUTTON,
        ViewType.BUTTON,
        ViewType.EDIT_TEXT,
        ViewType.IMAGE,
        ViewType.SWITCH,
        ViewType.SEEK_BAR,
        ViewType.TEXT
    )

    /**
     * Example: screenTag "home", a BUTTON with content description "Sign In Now" and no test tag
     * gives text "Sign In Now" and id "home/Button/signinnow".
     */
    fun createNodeInfo(node: SemanticsNode, config: SemanticsConfiguration,viewType: ViewType, offset: Point): ScanResult {
        // Shifts window bounds by offset and grows them 4 px per side. Bounds (10,20,50,40) with
        // offset (0,100) give (6,116,54,144); toInt truncates the floats.
        fun getBounds(node: SemanticsNode, offset: Point, horizontalMargin: Int = 4, verticalMargin: Int = 4): android.graphics.Rect {
            val rect = node.boundsInWindow
            return android.graphics.Rect(
                rect.left.toInt() + offset.x - horizontalMargin,
                rect.top.toInt() + offset.y - verticalMargin,
                rect.right.toInt() + offset.x + horizontalMargin,
                rect.bottom.toInt() + offset.y + verticalMargin
            )
        }

        val bounds = getBounds(node, offset)
        // Label preference: content description, then visible text, then test tag.
        val visibleText = config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text
        val description = config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull()
        val testTag = config.getOrNull(SemanticsProperties.TestTag)
        val text = description ?: visibleText ?: testTag ?: ""
        // Only spaces are removed, so other punctuation stays, and the result is cut to 22
        // characters.
        val slug = text.replace(" ", "").lowercase(Locale.ROOT).take(22)
        // A test tag is used raw when present; otherwise the slug is used, which may be "".
        val viewTag = testTag ?: slug
        val typeDescriptor = viewType.label

        val nodeId = if (!screenTag.isNullOrEmpty()) {
            "$screenTag/$typeDescriptor/$viewTag"
        } else {
            "$typeDescriptor/$viewTag"
        }

        return ScanResult(
            node.id,
            nodeId,
            bounds,
            0,
            typeDescriptor,
            null,
            null
        ).apply {
            setText(text)
            priority = viewType.priority
        }
    }

    /**
     * An exception that escapes the recursion leaves the pairs already added, so the caller gets a
     * partial list, not an error.
     */
    fun collectNodes(offset: Point, semanticsNode: SemanticsNode): ArrayList<Pair<ScanResult, String>> {
        val nodes = ArrayList<Pair<ScanResult, String>>()
        try {
            collectNodesRecursive(offset, nodes, semanticsNode)
        } catch (e: Exception) {
            e.message
        }
        return nodes
    }

    /**
     * Preorder, depth first: a node is added before its children, so a descendant always comes
     * after its ancestor in the list.
     */
    fun collectNodesRecursive(
        offset: Point,
        nodes: ArrayList<Pair<ScanResult, String>>,
        node: SemanticsNode
    ) {
        // An exception here stops the remaining children of this node only; the caller's loop goes
        // on with the next siblings.
        try {

            // Coordinates are window based, without offset. A node wholly above the top or
            // starting below windowHeight is skipped with its whole subtree.
            if (node.boundsInWindow.top > windowHeight || node.boundsInWindow.bottom <= 0) return

            val config = node.config
            val viewType = ViewType.ViewTypeResolver.resolveType(config)

            // Unrecorded nodes still have their children visited below.
            if (interactiveRoles.contains(viewType)) {


                // Only an unlabelled RadioButton gets a message; every other recorded node gets
                // "".
                val report = when (viewType) {

                    ViewType.RADIO_BUTTON -> {

                        val text = config.getOrNull(SemanticsProperties.Text) // List<AnnotatedString>?
                        if (text.isNullOrEmpty()) {
                            "RadioButton has no label. Add click listener to wrapping Row/Column."
                        } else ""
                    }

                    else -> ""
                }
                val nodeResult = createNodeInfo(node, config, viewType, offset)
                nodes.add(Pair(nodeResult, report))
            }

            for (child in node.children) {
                collectNodesRecursive(offset, nodes, child)
            }
        } catch (e: Exception) {
            e.message
        }
    }
    /**
     * A missing field, a view without that field, or a value that is not a SemanticsOwner all end
     * in null.
     */
    fun getRootSemanticsNode(androidComposeView: View): SemanticsNode? {
        return runCatching {
            val owner = semanticsOwnerField?.get(androidComposeView) as? SemanticsOwner
            owner?.rootSemanticsNode
        }.onFailure { e: Throwable ->
            e.message
        }.getOrNull()
    }

    /**
     * Depth first in child index order; the first match wins, and viewGroup itself is never
     * tested.
     */
    fun findComposeView(viewGroup: ViewGroup): ComposeView? {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            if (child is ComposeView) return child
            if (child is ViewGroup) {
                val result = findComposeView(child)
                if (result != null) return result
            }
        }
        return null
    }

    fun findAndroidComposeView(viewGroup: ViewGroup): View? {
        for (i in 0 until viewGroup.childCount) {
            val child = viewGroup.getChildAt(i)
            // An exact class name match, so a subclass does not match.
            if (child.javaClass.name == "androidx.compose.ui.platform.AndroidComposeView") return child
            if (child is ViewGroup) {
                val result = findAndroidComposeView(child)
                if (result != null) return result
            }
        }
        return null
    }

    fun startScan(
        screenTag: String?,
        viewRoot: MaskConfig,
        request: ScanRequest,
        useFallbackRoot: Boolean,
        callback: (ScanResult?) -> Unit
    ) {
        this.useFallbackRoot = useFallbackRoot
        this.screenTag = screenTag ?: ""
        val rootView = viewRoot.view
        // A non-ViewGroup root answers null at once, on the calling thread.
        val container = rootView as? ViewGroup
        if (container == null) {
            callback(null)
            return
        }
        // Only the first nonzero frame height is kept; later frames never update it.
        if (windowHeight == 0) windowHeight = viewRoot.frame.height()
        // Off the main thread the scan is posted and the callback runs later on the main thread;
        // on it, the callback runs before startScan returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler(Looper.getMainLooper()).post { performScan(container, request, callback) }
        } else {
            performScan(container, request, callback)
        }
    }

    fun performScan(root: ViewGroup, request: ScanRequest, callback: (ScanResult?) -> Unit) {
        // The fallback searches by class name and reads the field from that view; the default
        // takes the first ComposeView and reads the field from its child at index 0.
        val node = if (useFallbackRoot) {
            findAndroidComposeView(root)?.let { androidComposeView ->
                getRootSemanticsNode(androidComposeView)
            }
        } else {
            findComposeView(root)?.let { composeView ->
                runCatching {
                    // getChildAt returns null for an empty ComposeView, which leaves node null.
                    val androidComposeView = composeView.getChildAt(0)
                    val owner = androidComposeView?.let { view ->
                        semanticsOwnerField?.get(view) as? SemanticsOwner
                    }
                    owner?.rootSemanticsNode
                }.onFailure { e: Throwable ->
                    e.message
                }.getOrNull()
            }
        }
        if (node == null) {
            callback(null)
            return
        }
        // The root's screen position becomes the offset added to every node's window bounds.
        val xy = IntArray(2)
        root.getLocationOnScreen(xy)
        val offset = Point(xy[0], xy[1])
        if (request.isActive()) {
            // Set when the request is active and never reset here.
            ScanResult.mode = 2
        }

        // With an empty cache, collect before the lookup; otherwise refresh the cache after it.
        val empty = cachedIssues.isEmpty()
        // The first scan answers from fresh data; later scans answer from the previous scan's list
        // and refresh after, so a hit reflects the layout of the previous call.
        if (empty)
        {
            collectNodes(offset, node).let { fresh ->
                if (fresh.isNotEmpty()) {
                    cachedIssues = fresh
                }
            }
        }

        // Rect.contains includes left and top but not right and bottom: bounds (6,116,54,144) hold
        // (6,116) but not (54,130). Null bounds never match.
        fun isPositionMatch(x: Int, y: Int): (Pair<ScanResult, String>) -> Boolean = { scan ->
            val bounds = scan.first.bounds
            bounds != null && bounds.contains(x, y)
        }

        // findLast prefers the deepest node, since descendants follow ancestors in the list.
        var currentResult = cachedIssues.findLast(isPositionMatch(request.x, request.y)
        )?.first

        if (!empty) {
            collectNodes(offset, node).let { fresh ->
                if (fresh.isNotEmpty()) {
                    cachedIssues = fresh
                }
            }
        }
        callback(currentResult)
    }
    /**
     * Read by performScan when it runs, so a posted scan uses whatever the latest startScan set.
     */
    var useFallbackRoot: Boolean = false
}
