/*
 * Holds three strings, StartTime, pic and showTime, and keeps the time fields as unparsed text.
 */
package com.aldaza.apphelper.entity

data class StartupPic(
    val StartTime: String,
    val pic:String,
    val showTime:String
)
