/*
 * Runs one of six actions chosen by kind on an untyped target, so one Function0 class can serve
 * several call sites. Each branch casts target to the type it needs and returns Unit, except kind
 * 1, which builds a list of constructor copies from target and returns it. Kinds 0, 2 and 3 hand
 * off to another callable, kind 4 fades a FrameLayout in, and every other kind passes target as a
 * String to SearchResultsUtil.queryFlow.
 */
package app.ui.favoriteproducts

import android.widget.FrameLayout
import ui.screens.SearchResultsUtil
import ui.screens.tabShoppingCard.ReturnCardResultAction

/**
 * target and kind must match: a target of the wrong type for its kind throws ClassCastException at
 * the cast.
 */
class ActionDispatcher2(private val target: Any, private val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as ActionDispatcher).invoke()
                return Unit
            }
            1 -> {
                // Copies each constructor of the resolved class descriptor, skipping those that cannot be substituted.
                val typeAlias = target as gd.e
                val deserialized = typeAlias as re.p
                // When n() returns null there are no constructors to copy, and the branch returns
                // an empty list.
                val classDescriptor = deserialized.n() ?: return emptyList<Any>()
                val result = ArrayList<gd.w>()
                for (constructor in classDescriptor.g()) {
                    val storageManager = typeAlias.B
                    val substitutor = if (deserialized.n() == null) null else te.l1_2.d(deserialized.z())
                    var copy: gd.w? = null
                    // A null substitutor, or a null from b(substitutor) or from F0, leaves copy
                    // null and that constructor is dropped; for example, three constructors with
                    // one failing give a list of two.
                    if (substitutor != null) {
                        val substituted = constructor.b(substitutor)
                        if (substituted != null) {
                            val descriptor = gd.o0_2(
                                storageManager,
                                typeAlias,
                                substituted,
                                null,
                                constructor.getAnnotations(),
                                constructor.getKind(),
                                typeAlias.getSource()
                            )
                            val valueParameters = gd.w.F0(descriptor, constructor.e(), substitutor, false, false, null)
                            if (valueParameters != null) {
                                val returnType = te.n0_2.c(g7.a_2.b(substituted.getReturnType().I0()), deserialized.k())
                                val dispatchReceiver = constructor.C()
                                val noAnnotations = ed.g.a_2.a
                                // A dispatch receiver parameter is built only when the constructor
                                // has one, and its type is substituted invariantly.
                                val dispatchReceiverParameter = if (dispatchReceiver != null) {
                                    fe.i.h(descriptor, substitutor.h(dispatchReceiver.getType(), te.q1_2.INVARIANT), noAnnotations)
                                } else {
                                    null
                                }
                                val owner = deserialized.n()
                                val contextReceivers = if (owner != null) {
                                    // Each context receiver is named from ce.g.b plus an
                                    // underscore and its index, so receivers 0 and 1 get distinct
                                    // names ending in _0 and _1.
                                    constructor.o0().mapIndexed { index, receiver ->
                                        val receiverType = substitutor.h(receiver.getType(), te.q1_2.INVARIANT)
                                        val value = receiver.getValue() as ne.f
                                        gd.k0_2(
                                            owner,
                                            ne.b(owner, receiverType, value.a()),
                                            noAnnotations,
                                            ce.f.e(ce.g.b + "_" + index)
                                        )
                                    }
                                } else {
                                    emptyList()
                                }
                                descriptor.G0(
                                    dispatchReceiverParameter,
                                    null,
                                    contextReceivers,
                                    typeAlias.l(),
                                    valueParameters,
                                    returnType,
                                    dd.z_2.FINAL,
                                    typeAlias.C
                                )
                                copy = descriptor
                            }
                        }
                    }
                    if (copy != null) {
                        result.add(copy)
                    }
                }
                return result
            }
            2 -> {
                (target as ReturnCardResultAction).invoke("", "")
                return Unit
            }
            3 -> {
                (target as Function0<Unit>).invoke()
                return Unit
            }
            4 -> {
                val view = target as FrameLayout
                // The view is made visible (0 is View.VISIBLE) before the animation starts. It
                // then fades to full opacity over 400 ms, starting from whatever alpha it already
                // had.
                view.setVisibility(0)
                view.animate().alpha(1.0f).setDuration(400L).start()
                return Unit
            }
            else -> {
                // Any kind other than 0 to 4 lands here, so target must be a String.
                SearchResultsUtil.queryFlow(target as String)
                return Unit
            }
        }
    }
}
