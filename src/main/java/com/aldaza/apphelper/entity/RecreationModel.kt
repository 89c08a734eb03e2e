/*
 * Read-only data holder, except that the appsList reference of MovieItem entries can be reassigned
 * after construction.
 */
package com.aldaza.apphelper.entity

data class RecreationModel(
    val backgroundImgs: String,
    val isOpen: Boolean,
    val appMarketImgs: String,
    var appsList: List<MovieItem>,
)
