package start

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import core.api.EnvironmentVariable
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.LocalServer
import ui.HomeActivity
import java.io.File

/**
 * The start command (README): starts the local server, points the app at it, launches the app's
 * launcher activity as a phone would, follows the activity it opens, prints that screen's visible
 * texts and saves a screenshot under target/. Run it with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = LocalServer.start()
        EnvironmentVariable.baseUrlSetting = server.baseUrl
        try {
            var activity: Activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            idle()
            // Follow the activities the launcher opens (the first run goes to onboarding).
            while (true) {
                val next = shadowOf(activity).nextStartedActivity ?: break
                val target = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(target, next).setup().get()
                idle()
            }
            val root = activity.window.decorView
            println("Screen: ${activity.javaClass.name}")
            visibleTexts(root).forEach { println("  $it") }
            val shot = File("target/start-screen.png")
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            shot.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${shot.absolutePath}")
        } finally {
            server.stop()
        }
    }

    // Compose's delay() waits in real time on a background timer, its animations on the looper's
    // clock: let both run so the screen shows its end pose (the onboarding fades its texts in).
    private fun idle() = repeat(3) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(600)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    }

    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ComposeView || view is ViewRootForTest -> composeTexts(view)
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeTexts(view: View): List<String> {
        val owner = (view as? ViewRootForTest)
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<ViewRootForTest>().firstOrNull() }
            ?: return emptyList()
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.children.forEach(::walk)
        }
        walk(owner.semanticsOwner.unmergedRootSemanticsNode)
        return texts
    }
}
