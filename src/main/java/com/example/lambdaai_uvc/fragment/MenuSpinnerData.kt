/*
 * Holds one spinner menu entry: label, current and default choice, ID and its languages array.
 */
package com.example.lambdaai_uvc.fragment

data class MenuSpinnerData (
    val text : String,
    var number : Int,
    var defaultNumber : Int,
    var menuSpinnerId : Int,
    var languages : Array<String>
)
