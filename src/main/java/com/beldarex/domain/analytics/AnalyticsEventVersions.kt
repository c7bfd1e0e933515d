/*
 * Version numbers, 1 through 10, that can be attached to sent analytics events.
 */
package com.beldarex.domain.analytics

@Suppress("EnumNaming","EnumEntryName", "MagicNumber")
enum class AnalyticsEventVersions(val value: Int) {
    V_10(10),
    V_9(9),
    V_8(8),
    V_7(7),
    V_6(6),
    V_5(5),
    V_4(4),
    V_3(3),
    V_2(2),
    V_1(1)
}
