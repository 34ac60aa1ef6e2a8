/*
 * Declares a final class with no members, state or behavior.
 */
package androidx.compose.foundation.gestures

final class AddCardDialogAction {
}
