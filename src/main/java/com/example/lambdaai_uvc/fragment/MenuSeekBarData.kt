/*
 * Holds one seek bar menu entry: label, current and default progress, and resource IDs.
 */
package com.example.lambdaai_uvc.fragment

data class MenuSeekBarData (
    val text : String,
    var progress : Long,
    var defaultProgress : Long,
    var menuSeekBarId : Int,
    var menuTextId : Int,
    var menuStringId : Int
)
