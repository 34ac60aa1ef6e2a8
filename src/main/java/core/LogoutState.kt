/*
 * Logout marker with no fields: all instances are equal, share hash 0 and print the same fixed
 * text.
 */
package core

class LogoutState {
    override fun toString(): String {
        return "LogoutState(lastLoginType=null)"
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LogoutState) return false
        return true
    }
}
