/*
 * Declares the app's Application subclass, which adds no behaviour beyond Application.
 */
package com.example.lambdaai_uvc

import android.app.Application

class MyApplication : Application()
