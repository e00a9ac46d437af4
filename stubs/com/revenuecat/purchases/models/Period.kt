package com.revenuecat.purchases.models

/** Stand-in (see README): a RevenueCat billing period, read from its ISO 8601 text ("P1Y", "P3D"). */
class Period(val value: Int, val unit: Unit, val iso8601: String) {

    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

    companion object {
        fun create(iso8601: String): Period {
            val match = Regex("P(\\d+)([DWMY])").matchEntire(iso8601.uppercase())
                ?: return Period(0, Unit.UNKNOWN, iso8601)
            val unit = when (match.groupValues[2]) {
                "D" -> Unit.DAY
                "W" -> Unit.WEEK
                "M" -> Unit.MONTH
                else -> Unit.YEAR
            }
            return Period(match.groupValues[1].toInt(), unit, iso8601)
        }
    }
}
