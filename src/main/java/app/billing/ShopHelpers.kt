/*
 * Holds static helpers for opening the shops screen, rejecting null provider results, building a
 * ScreenPresenter and choosing the next encoding mode for a message. chooseEncodingMode is the
 * core: it walks the message from startPos, adds a fractional cost per character for each of six
 * modes using the character-class predicates, and compares the rounded-up costs that
 * findMinsNumeric produces. throwIllegalCharacter builds the error for an unsupported character.
 */
package app.billing

import android.content.Context
import android.content.Intent
import app.getGson
import app.activity.ActivityUtils
import app.compose.ScreenPresenter
import app.events.AppGlobals
import core.shops.ShopsFilter
import zalbeLor.EventLogger
import tracking.ScreenSource
import ui.screens.tabTallerio.ShopsActivity
import kotlin.math.ceil

class ShopHelpers(val kind: Int) {

    companion object {
        @JvmStatic
        fun Context.openShops(filter: ShopsFilter?) {
            // The screen-open event is logged before the activity lookup, so it is recorded even
            // if starting the activity then fails.
            EventLogger.logScreenOpened(AppGlobals.analytics(this), ScreenSource.TabShops)
            val ac = ActivityUtils.findAppCompatActivity(this)
            // An exception while building or starting the intent is caught and dropped, and the
            // current screen stays; a failure in findAppCompatActivity above is not caught.
            try {
                val i = android.content.Intent(ac, ShopsActivity::class.java)
                // The filter is stored as JSON, and its extra key is ShopsFilter's class name.
                i.putExtra(ShopsFilter::class.java.getName(), getGson().toJson(filter, ShopsFilter::class.java))
                ac.startActivity(i)
            } catch (e: java.lang.Exception) {
            }
        }

        @JvmStatic
        fun checkNotNullProvision(value: Any?) {
            // Callers get either a non-null value or a NullPointerException at once.
            if (value == null) {
                throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
            }
        }

        @JvmStatic
        fun <B : androidx.viewbinding.ViewBinding> createScreenPresenter(bindingProvider: (android.view.LayoutInflater) -> B, content: (B) -> Unit): ScreenPresenter<B> =
            ScreenPresenter(bindingProvider, content)

        @JvmStatic
        fun isDigit(ch: Char): Boolean = ch <= '9' && ch >= '0'

        /**
         * Accepts space, '0'-'9' and 'A'-'Z', the class that costs mode 1 two-thirds per
         * character.
         */
        @JvmStatic
        fun isNumericOrUpperAlpha(ch: Char): Boolean =
            ch == ' ' || ch <= '9' && ch >= '0' || ch <= 'Z' && ch >= 'A'

        /**
         * Accepts space, '0'-'9' and 'a'-'z', the cheap class for mode 2.
         */
        @JvmStatic
        fun isLowerOrDigitOrSpace(ch: Char): Boolean =
            ch == ' ' || ch <= '9' && ch >= '0' || ch <= 'z' && ch >= 'a'

        /**
         * Accepts codes 32 (space) through 94 ('^'), the 0.75-cost class for mode 4.
         */
        @JvmStatic
        fun isCodeSetA(ch: Char): Boolean = ch <= '^' && ch >= ' '

        /**
         * Accepts CR, '*', '>', space, digits and A-Z; this is the cheap class for mode 3 and the
         * set that the tie look-ahead and the final check test against.
         */
        @JvmStatic
        fun isCodeSetC(ch: Char): Boolean =
            ch == '\r' || ch == '*' || ch == '>' || ch == ' ' || ch <= '9' && ch >= '0' || ch <= 'Z' && ch >= 'A'

        /**
         * Codes 128 to 255 add an extra cost in every mode except 5.
         */
        @JvmStatic
        fun isExtendedAscii(ch: Char): Boolean = ch <= '\u00ff' && ch >= '\u0080'

        @JvmStatic
        fun throwIllegalCharacter(ch: Char): Nothing {
            val hexString: String = Integer.toHexString(ch.code)
            // A Char code is at most 0xFFFF, so the hex string has at most four digits and the
            // padding length never goes negative; for example, code 0xE9 gives 0x00e9.
            val paddedHex = "0000".substring(0, 4 - hexString.length) + hexString
            throw IllegalArgumentException("Illegal character: $ch (0x$paddedHex)")
        }

        @JvmStatic
        fun chooseEncodingMode(msg: CharSequence, startPos: Int, current: Int): Int {
            // If startPos is at or past the end, mode keeps current, the final check ranges are
            // empty, and current is returned unchanged.
            var mode = current
            if (startPos < msg.length) {
                mode = 1
                val minimumCharCosts = FloatArray(6)
                // Starting costs work like this: from mode 0, staying is free and a switch costs
                // one unit (1.25 for mode 5); from any other mode, staying is free and every other
                // mode costs one unit more.
                if (current == 0) {
                    minimumCharCosts[0] = 0f
                    minimumCharCosts[1] = 1f
                    minimumCharCosts[2] = 1f
                    minimumCharCosts[3] = 1f
                    minimumCharCosts[4] = 1f
                    minimumCharCosts[5] = 1.25f
                } else {
                    minimumCharCosts[0] = 1f
                    minimumCharCosts[1] = 2f
                    minimumCharCosts[2] = 2f
                    minimumCharCosts[3] = 2f
                    minimumCharCosts[4] = 2f
                    minimumCharCosts[5] = 2.25f
                    minimumCharCosts[current] = 0f
                }
                var charPos = 0
                val activeModes = ByteArray(6)
                val intCharCounts = IntArray(6)
                do {
                    val i = startPos + charPos
                    // At the end of the message the costs are rounded up and compared. Mode 0 wins
                    // any tie it is part of, and a single minimum elsewhere picks 5, 4, 2 or 3. A
                    // single minimum at 1, or a tie among the other modes, leaves mode at the 1
                    // set above.
                    if (i == msg.length) {
                        activeModes.fill(0)
                        intCharCounts.fill(0)
                        val minCount = findMinsNumeric(minimumCharCosts, intCharCounts, activeModes)
                        var minCellCount = 0
                        for (c in activeModes) {
                            minCellCount += c.toInt()
                        }
                        if (intCharCounts[0] == minCount) {
                            mode = 0
                            break
                        }
                        if (minCellCount == 1) {
                            if (activeModes[5] > 0) {
                                mode = 5
                            } else if (activeModes[4] > 0) {
                                mode = 4
                            } else if (activeModes[2] > 0) {
                                mode = 2
                            } else if (activeModes[3] > 0) {
                                mode = 3
                            }
                        }
                        break
                    }
                    val c = msg[i]
                    charPos++

                    if (isDigit(c)) {
                        // Digits add 0.5 because two digits share a unit, and any other character
                        // first rounds a pending half up; for example, '1' then 'A' costs 0.5,
                        // rounds up to 1, plus 1 makes 2.
                        minimumCharCosts[0] += 0.5f
                    } else if (isExtendedAscii(c)) {
                        minimumCharCosts[0] = ceil(minimumCharCosts[0].toDouble()).toFloat()
                        minimumCharCosts[0] += 2.0f
                    } else {
                        minimumCharCosts[0] = ceil(minimumCharCosts[0].toDouble()).toFloat()
                        minimumCharCosts[0] += 1.0f
                    }

                    // Modes 1-3 add 2/3 for a character in their own class. Outside it, modes 1
                    // and 2 add 4/3 (8/3 for codes 128-255), and mode 3 adds 10/3 (13/3).
                    if (isNumericOrUpperAlpha(c)) {
                        minimumCharCosts[1] += 0.6666667f
                    } else if (isExtendedAscii(c)) {
                        minimumCharCosts[1] += 2.6666667f
                    } else {
                        minimumCharCosts[1] += 1.3333334f
                    }

                    if (isLowerOrDigitOrSpace(c)) {
                        minimumCharCosts[2] += 0.6666667f
                    } else if (isExtendedAscii(c)) {
                        minimumCharCosts[2] += 2.6666667f
                    } else {
                        minimumCharCosts[2] += 1.3333334f
                    }

                    if (isCodeSetC(c)) {
                        minimumCharCosts[3] += 0.6666667f
                    } else if (isExtendedAscii(c)) {
                        minimumCharCosts[3] += 4.3333335f
                    } else {
                        minimumCharCosts[3] += 3.3333333f
                    }

                    // Mode 4 adds 0.75 in the 32-94 range, otherwise 3.25, or 4.25 for codes
                    // 128-255; mode 5 always adds exactly 1.
                    if (isCodeSetA(c)) {
                        minimumCharCosts[4] += 0.75f
                    } else if (isExtendedAscii(c)) {
                        minimumCharCosts[4] += 4.25f
                    } else {
                        minimumCharCosts[4] += 3.25f
                    }

                    minimumCharCosts[5] += 1.0f

                    // From the fourth character on, the rounded costs are compared and the first
                    // rule that holds ends the loop. For '1234' from mode 0, costs 2, 3.67, 3.67,
                    // 3.67, 4 and 5.25 round to 2, 4, 4, 4, 4 and 6, and mode 0 is strictly
                    // lowest.
                    if (charPos >= 4) {
                        activeModes.fill(0)
                        intCharCounts.fill(0)
                        findMinsNumeric(minimumCharCosts, intCharCounts, activeModes)
                        if (intCharCounts[0] < intCharCounts[5] &&
                            intCharCounts[0] < intCharCounts[1] &&
                            intCharCounts[0] < intCharCounts[2] &&
                            intCharCounts[0] < intCharCounts[3] &&
                            intCharCounts[0] < intCharCounts[4]
                        ) {
                            mode = 0
                            break
                        }

                        // Mode 5 wins if it is below mode 0 alone, or if it is more than one unit
                        // below each of modes 1-4; modes 4, 2 and 3 below need that same margin
                        // over all five others.
                        if (intCharCounts[5] < intCharCounts[0] ||
                            (intCharCounts[5] + 1 < intCharCounts[1] &&
                                intCharCounts[5] + 1 < intCharCounts[2] &&
                                intCharCounts[5] + 1 < intCharCounts[3] &&
                                intCharCounts[5] + 1 < intCharCounts[4])
                        ) {
                            mode = 5
                            break
                        }

                        if (intCharCounts[4] + 1 < intCharCounts[5] &&
                            intCharCounts[4] + 1 < intCharCounts[1] &&
                            intCharCounts[4] + 1 < intCharCounts[2] &&
                            intCharCounts[4] + 1 < intCharCounts[3] &&
                            intCharCounts[4] + 1 < intCharCounts[0]
                        ) {
                            mode = 4
                            break
                        }

                        if (intCharCounts[2] + 1 < intCharCounts[5] &&
                            intCharCounts[2] + 1 < intCharCounts[1] &&
                            intCharCounts[2] + 1 < intCharCounts[4] &&
                            intCharCounts[2] + 1 < intCharCounts[3] &&
                            intCharCounts[2] + 1 < intCharCounts[0]
                        ) {
                            mode = 2
                            break
                        }

                        if (intCharCounts[3] + 1 < intCharCounts[5] &&
                            intCharCounts[3] + 1 < intCharCounts[1] &&
                            intCharCounts[3] + 1 < intCharCounts[4] &&
                            intCharCounts[3] + 1 < intCharCounts[2] &&
                            intCharCounts[3] + 1 < intCharCounts[0]
                        ) {
                            mode = 3
                            break
                        }

                        // Mode 1 needs the margin only over modes 0, 5, 4 and 2, and it must be
                        // strictly below mode 3; an exact tie with mode 3 goes to the look-ahead.
                        // If no rule holds, the loop reads the next character.
                        if (intCharCounts[1] + 1 < intCharCounts[0] &&
                            intCharCounts[1] + 1 < intCharCounts[5] &&
                            intCharCounts[1] + 1 < intCharCounts[4] &&
                            intCharCounts[1] + 1 < intCharCounts[2]
                        ) {
                            if (intCharCounts[1] < intCharCounts[3]) {
                                mode = 1
                                break
                            }
                            if (intCharCounts[1] == intCharCounts[3]) {
                                // A terminator or separator ahead decides for mode 3
                                mode = 1
                                // The scan starts one past the next unread character and stops at
                                // the first character that fails isCodeSetC.
                                for (j in startPos + charPos + 1 until msg.length) {
                                    val charAt = msg[j]
                                    if (charAt == '\r' || charAt == '*' || charAt == '>') {
                                        mode = 3
                                        break
                                    }
                                    if (!isCodeSetC(charAt)) {
                                        break
                                    }
                                }
                                break
                            }
                        }
                    }
                } while (true)
            }

            // Staying in mode 3 holds only while the next three characters (fewer near the end)
            // pass isCodeSetC, and staying in mode 4 only while the next four pass isCodeSetA;
            // otherwise 0 is returned.
            if (current == 3 && mode == 3) {
                val upperBound2 = Math.min(startPos + 3, msg.length)
                for (i2 in startPos until upperBound2) {
                    if (!isCodeSetC(msg[i2])) {
                        return 0
                    }
                }
            } else if (current == 4 && mode == 4) {
                val upperBound3 = Math.min(startPos + 4, msg.length)
                for (i3 in startPos until upperBound3) {
                    if (!isCodeSetA(msg[i3])) {
                        return 0
                    }
                }
            }
            return mode
        }

        @JvmStatic
        fun findMinsNumeric(numericCosts: FloatArray, minCharCounts: IntArray, cellMins: ByteArray): Int {
            var minVal = Int.MAX_VALUE
            for (i in 0..5) {
                minCharCounts[i] = ceil(numericCosts[i].toDouble()).toInt()
                if (minVal > minCharCounts[i]) {
                    minVal = minCharCounts[i]
                    cellMins.fill(0)
                }
                if (minVal == minCharCounts[i]) {
                    cellMins[i]++
                }
            }
            return minVal
        }
    }
}
