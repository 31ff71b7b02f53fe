/*
 * Declares an empty class, MenuDataBackport, with no members or state.
 */
package com.example.lambdaai_uvc.activity

class MenuDataBackport
