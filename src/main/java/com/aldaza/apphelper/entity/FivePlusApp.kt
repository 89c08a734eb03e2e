package com.aldaza.apphelper.entity

/**
 * One app slot of the launcher config's fivePlusApps; sort is the slot it fills.
 */
data class FivePlusApp(
    val apkUrl: List<String>?,
    val channelID: List<String>?,
    val iconUrl: String,
    val imgUrl: String,
    var lock_switch: Int,
    var iconOperation: Int,
    var option: Int,
    val packageName: String,
    val sort: Int,
    val title: String,
    val version: String
)
