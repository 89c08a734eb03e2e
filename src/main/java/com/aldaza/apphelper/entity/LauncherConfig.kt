/*
 * Launcher settings in which only the fivePlusApps list can be replaced later.
 */
package com.aldaza.apphelper.entity

data class LauncherConfig(
    val adsConfig: AdsConfig,
    val basicConfig: BasicConfig,
    var fivePlusApps: List<FivePlusApp>,
    val videoSearch: VideoSearch,
)
