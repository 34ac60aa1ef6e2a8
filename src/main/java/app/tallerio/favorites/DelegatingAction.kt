/*
 * Function object that runs the wrapped action lambda on every invoke.
 */
package app.tallerio.favorites

class DelegatingAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        this.action.invoke()
    }
}
