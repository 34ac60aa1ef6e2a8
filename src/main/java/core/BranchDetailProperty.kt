/*
 * Lets BranchDetailProperty[state] read the branchDetail map of an AppState.
 */
package core

object BranchDetailProperty { operator fun get(o: AppState): Map<*, *> = o.branchDetail }
