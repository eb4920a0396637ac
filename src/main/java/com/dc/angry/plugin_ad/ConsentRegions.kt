package com.dc.angry.plugin_ad

import kotlin.math.log10

object ConsentRegions {

val emptyRegions = emptyMap<String, Boolean>()

val eeaCountries = mapOf(
    "AT" to true,  // 奥地利
    "BE" to true,  // 比利时
    "BG" to true,  // 保加利亚
    "HR" to true,  // 克罗地亚
    "CY" to true,  // 塞浦路斯
    "CZ" to true,  // 捷克
    "DK" to true,  // 丹麦
    "EE" to true,  // 爱沙尼亚
    "FI" to true,  // 芬兰
    "FR" to true,  // 法国
    "DE" to true,  // 德国
    "GR" to true,  // 希腊
    "HU" to true,  // 匈牙利
    "IE" to true,  // 爱尔兰
    "IT" to true,  // 意大利
    "LV" to true,  // 拉脱维亚
    "LT" to true,  // 立陶宛
    "LU" to true,  // 卢森堡
    "MT" to true,  // 马耳他
    "NL" to true,  // 荷兰
    "PL" to true,  // 波兰
    "PT" to true,  // 葡萄牙
    "RO" to true,  // 罗马尼亚
    "SK" to true,  // 斯洛伐克
    "SI" to true,  // 斯洛文尼亚
    "ES" to true,  // 西班牙
    "SE" to true,  // 瑞典
    "GB" to true,  // 英国（包括北爱尔兰）
    "CH" to true,  // 瑞士
    "IS" to true,  // 冰岛
    "LI" to true,  // 列支敦士登
    "NO" to true,  // 挪威
)

private val usCountries = mapOf(
    "US" to true   // 美国
)

val usStates = mapOf(
    "US-CA" to true, // 加利福尼亚州
    "US-VA" to true, // 弗吉尼亚州
    "US-CT" to true, // 康涅狄格州
    "US-CO" to true, // 科罗拉多州
    "US-UT" to true  // 犹他州
)

fun isPowerOfThree(number: Int) = checkPowerOfThree(number)
}

fun Int.isPowerOfThree(): Boolean {
    return checkPowerOfThree(this)
}

private fun checkPowerOfThree(number: Int): Boolean {
    if (number <= 0) return false
    val log3Value = log10(number.toDouble()) / log10(3.0)
    return log3Value - log3Value.toInt() == 0.0
}
