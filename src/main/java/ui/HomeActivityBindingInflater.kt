/*
 * Function object that inflates the home binding from a LayoutInflater; INSTANCE is the shared
 * copy.
 */
package ui

import android.view.LayoutInflater
import databinding.MainActivityBinding as HomeBinding

class HomeActivityBindingInflater : (LayoutInflater) -> HomeBinding {
    override fun invoke(it: LayoutInflater) = HomeBinding.inflate(it)

    companion object {
        val INSTANCE = HomeActivityBindingInflater()
    }
}
