/*
 * A one-argument callback whose kind picks between hiding a software keyboard and building an
 * AnnotationStorage from a binary class. The annotation path gives a MemberAnnotationVisitor two
 * fresh maps while the class's members are visited. It then hands those maps, plus a third map
 * created here, to the storage.
 */
package app.ui.common2

import androidx.compose.ui.platform.SoftwareKeyboardController
import reflection.AnnotationLoader
import reflection.AnnotationStorage
import reflection.BinaryClass
import reflection.MemberAnnotationVisitor

import java.util.HashMap

// kind 0 hides the software keyboard; any other kind collects the member annotations of a binary class.
class KeyboardHideLambda(
    private val kind: Int,
    private val target: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                (target as SoftwareKeyboardController?)?.hide()
                return Unit
            }
            else -> {
                // These casts throw ClassCastException if p1 is not a BinaryClass or target is not
                // an AnnotationLoader.
                val introspection = p1 as BinaryClass
                val clazz = target as AnnotationLoader
                val cache1 = HashMap<Any?, Any?>()
                val cache2 = HashMap<Any?, Any?>()
                val cache3 = HashMap<Any?, Any?>()
                val resolver = MemberAnnotationVisitor(clazz, cache1, introspection, cache2)
                // The maps reach the storage only after every member has been visited.
                introspection.visitMembers(resolver)
                return AnnotationStorage(cache1, cache2, cache3)
            }
        }
    }
}
