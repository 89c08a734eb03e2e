/*
 * Combines a Jar list, a SharCodeApp list and a blackList of plain strings, all read-only.
 */
package com.aldaza.apphelper.entity

data class UserConfigModel(
    val jarList: List<Jar>,
    val sharCodeApps: List<SharCodeApp>,
    val blackList: List<String>
)
