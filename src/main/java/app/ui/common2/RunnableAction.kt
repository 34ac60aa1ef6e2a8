/*
 * A KeyAction.Done that also keeps its callback as the property run, which FilterShopsLambda's
 * index 0 branch calls.
 */
package app.ui.common2

class RunnableAction(val run: () -> Unit) : KeyAction.Done(run) {

}
