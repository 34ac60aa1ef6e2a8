/*
 * Exposes a function reference that reads the branch parameters from an AppState.
 */
package core

internal object BranchIoParamProperty {
    fun branchIoParamProperty(): (AppState) -> BranchParams? = AppState::branchIoParam
}
