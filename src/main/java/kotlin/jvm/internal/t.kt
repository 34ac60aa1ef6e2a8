/*
 * Extends uc.p with e, which returns a reflection Type or null.
 */
package kotlin.jvm.internal

import java.lang.reflect.Type

interface t : uc.p {
    fun e(): Type?
}
