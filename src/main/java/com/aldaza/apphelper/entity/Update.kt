/*
 * Every field is var, so the version code, download URLs and flags can change in place.
 */
package com.aldaza.apphelper.entity

data class Update(
    var codeNumber: Int,
    var downloadUrls: List<String>,
    var isforce: Boolean,
    var onOff: Boolean,
    var versionExplain: String
)
