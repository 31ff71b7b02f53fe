/*
 * Callbacks from a settings menu: closing, plus switch, seek bar and spinner changes by ID.
 */
package com.example.lambdaai_uvc.fragment

interface MenuSettingListener {
    fun menuSettingClosure()
    fun switchCallback(menuSwitchId : Int, state : Boolean)
    fun seekBarCallback(seekBarId : Int, progress : Long)
    fun spinnerCallback(menuSpinnerId : Int, number : Int)
}
