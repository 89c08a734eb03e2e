/*
 * Pairs marquee text content with a play count kept as a string.
 */
package com.aldaza.apphelper.entity

data class Marquee(
    val content: String,
    val playCount: String
)
