/*
 * Turns one byte into two lowercase hex digits, for example 10 into "0a".
 */
package zalbeLor

object ByteHexFormatter {
    val formatByte: (Byte) -> String = { b -> "%02x".format(b) }
}
