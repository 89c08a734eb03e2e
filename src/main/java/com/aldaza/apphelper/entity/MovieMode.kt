/*
 * Holds a movie-mode flag that can be toggled, plus a fixed list of movie items.
 */
package com.aldaza.apphelper.entity

data class MovieMode(
    var isOpen: Boolean,
    val movies: List<MovieItem>
)
