/*
 * Bundles the AutoStart and Jar lists with one Update and one AppMarketUpdate, all as read-only
 * references.
 */
package com.aldaza.apphelper.entity

data class UserConfig(
    val autoStart: List<AutoStart>,
    val jarList: List<Jar>,
    val update: Update,
    val appMarketUpdate: AppMarketUpdate
)
