/*
 * Wraps a Java class as an h_2 whose equality and hash depend only on that class; its text notes
 * reflection is unavailable.
 */
package kotlin.jvm.internal

class a0_2(val jClass: Class<*>, name: String) : h_2 {
    override fun a(): Class<*> = jClass

    override fun equals(other: Any?): Boolean = other is a0_2 && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
