/*
 * Value type that pairs a name and a picture string with an integer sort field.
 */
package com.aldaza.apphelper.entity

data class RotatingImage(
    val name: String,
    val pic: String,
    val sort: Int
)
