/*
 * Immutable picture dimensions as an integer width, named wide, and an integer height.
 */
package com.aldaza.apphelper.entity

data class PicSize(
    val wide: Int,
    val height: Int
)
