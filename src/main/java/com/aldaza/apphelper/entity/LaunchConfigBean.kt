/*
 * Groups seven config sections: hotel, launcher, movie and wallpaper are fixed, while the other
 * three can be reassigned.
 */
package com.aldaza.apphelper.entity

data class LaunchConfigBean (
    val hotelMode: HotelMode,
    val launcherConfig: LauncherConfig,
    val movieMode: MovieMode,
    val wallpaperModel: WallpaperModel,
    var recreationModel: RecreationModel,
    var standardModel: StandardModel,
    var userConfig: UserConfig
)
