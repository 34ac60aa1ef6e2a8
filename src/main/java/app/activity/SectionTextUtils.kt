/*
 * Turns the first pricing phase of a product's chosen offer into display strings: localized period
 * labels, the price split at whitespace, and the raw billing period.
 */
package app.activity

import android.content.Context
import helpers.getStringCompat
import java.util.regex.Pattern
import com.android.billingclient.api.ProductDetails as MessageItem
import sk.kimbinogreen.kimbino.R
import ui.findOfferDetail

/**
 * Utilities for parsing section text from messages.
 */
object SectionTextUtils {

/**
 * Only the codes P1M and P1Y have localized labels, and any other period code is returned
 * unchanged.
 */
fun localizeDurationCode(context: Context, code: String): String {
    return when (code) {
        "P1M" -> getStringCompat(R.string.premium_section_month1_duration, context)
        "P1Y" -> getStringCompat(R.string.premium_section_months12_duration, context)
        else -> code
    }
}

/**
 * Returns the second of exactly two whitespace-separated tokens, e.g. "€" from "4,99 €"; any other
 * count, including a missing price, gives an empty string.
 */
fun extractSecondWord(item: MessageItem): String {
    val secondWord: String
    val itemText = item.subscriptionOfferDetails?.findOfferDetail()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: ""
    val words = itemText.split(Pattern.compile("\\s"))
    secondWord = if (words.size == 2) words[1] else ""
    return secondWord
}

/**
 * Returns the first of exactly two tokens, e.g. "4,99"; otherwise it returns the whole formatted
 * price, which may be empty.
 */
fun extractFirstWord(item: MessageItem): CharSequence {
    var firstWord: CharSequence
    val itemText = item.subscriptionOfferDetails?.findOfferDetail()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: ""
    val words = itemText.split(Pattern.compile("\\s"))
    firstWord = itemText
    if (words.size == 2) firstWord = words[0]
    return firstWord
}

fun getSecondaryText(item: MessageItem): String {
    return item.subscriptionOfferDetails?.findOfferDetail()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod ?: ""
}
}
