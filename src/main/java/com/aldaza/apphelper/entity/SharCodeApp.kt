/*
 * Groups a list of App entries under one sharCode string, and equality compares both.
 */
package com.aldaza.apphelper.entity

data class SharCodeApp(
    val appList: List<App>,
    val sharCode: String
)
