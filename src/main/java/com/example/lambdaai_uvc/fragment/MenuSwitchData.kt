package com.example.lambdaai_uvc.fragment

/**
 * A data class that represents the information needed for a switch item in a menu. It contains the text to display on the switch, its ID, its current state, and its default state.
 */
data class MenuSwitchData(
    val text: String,
    var menuSwitchId: Int,
    var state: Boolean = false,
    var defaultState: Boolean = true
)
