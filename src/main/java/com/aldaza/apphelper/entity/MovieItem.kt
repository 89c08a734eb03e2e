/*
 * Describes one movie entry with its links, package, sort order and version, and picSize defaults
 * to 420 wide by 638 high when omitted.
 */
package com.aldaza.apphelper.entity

data class MovieItem(
    val apkUrl: List<String>,
    val channelID: List<String>,
    val iconUrl: String,
    val imgUrl: String,
    val packageName: String,
    val playUrl: String,
    val sort: Int,
    val title: String,
    val version: String,
    var picSize: PicSize = PicSize(420, 638),
    var lock_switch: Int,
    var isMenu: Boolean,
    var iconOperation: Int,
    var option: Int
)
