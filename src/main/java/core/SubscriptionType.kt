/*
 * Enum that gives each of five subscription kinds a fixed apiValue string; no lookup from a string
 * back to a constant is defined here.
 */
package core

import androidx.annotation.Keep

@Keep
enum class SubscriptionType(val apiValue: String) {
    @Keep
    ALL_TIME_ADS_FREE("all_time_ads_free"),
    @Keep
    MONTH_SUBSCRIPTION("1_month_subscription"),
    @Keep
    VOID("void"),
    @Keep
    WEEK_SUBSCRIPTION("1_week_subscription"),
    @Keep
    YEAR_SUBSCRIPTION("1_year_subscription"),
}
