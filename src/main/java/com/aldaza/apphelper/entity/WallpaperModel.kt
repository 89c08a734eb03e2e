package com.aldaza.apphelper.entity

/**
 * Holds its section of the JSON config; nothing reads its fields yet.
 */
class WallpaperModel
