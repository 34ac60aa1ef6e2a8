/*
 * Default show callback for rows, leaving the binding untouched.
 */
package app.atom

import androidx.viewbinding.ViewBinding

object NoOpBindingShow : (ViewBinding) -> Unit {
    override fun invoke(p1: ViewBinding) = p1.run { }
}
