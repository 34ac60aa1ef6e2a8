/*
 * Holds one auth action string, with data-class equality, copy and toString.
 */
package social.auth

data class IAuthParam(val action: String)
