/*
 * Holds exactly four MovieItem slots, a background string and an open flag.
 */
package com.aldaza.apphelper.entity

data class StandardModel(
    val backgroundImgs: String,
    val App1: MovieItem,
    val App2: MovieItem,
    val App3: MovieItem,
    val App4: MovieItem,
    val isOpen: Boolean
)
