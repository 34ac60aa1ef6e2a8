/*
 * Single-integer data class, so equality and hashing follow that value.
 */
package ui.leafletdetail

data class Order(val value: Int)
