package ui

import core.bottomTab

class BottomTabSelector : Function1<Any?, Any?> {
    override fun invoke(tabIndex: Any?): Any? {
        // The input must be a Number; it is cast, then truncated to Int before the lookup.
        return bottomTab((tabIndex as Number).toInt())
    }

    companion object {
        @JvmField
        val bottomTabSelector = BottomTabSelector()
    }
}
