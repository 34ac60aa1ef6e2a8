/*
 * When invoked, passes the negation of the captured expanded flag to onToggle.
 */
package branchdetail

class BranchToggleAction(val onToggle : (Boolean) -> Unit, val expanded : Boolean) : () -> Unit {
    override fun invoke() {
        onToggle(!expanded)
    }
}
