/*
 * Looks up the allView view by id and hands it to recordFrame.
 */
package com.example.lambdaai_uvc.activity

import android.view.View
import com.example.lambdaai_uvc.R

internal fun MainActivity.recordAllView() = recordFrame(findViewById<View>(R.id.allView))
