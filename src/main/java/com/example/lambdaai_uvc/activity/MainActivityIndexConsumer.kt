/*
 * Colours one row of an elliptical region into a result array, wrapped as a Consumer<Int> so each
 * row index can be handed over on its own. accept adds the row index to the captured geometry,
 * thresholds and arrays and passes them all positionally to acceptIndex. Pixels outside the
 * ellipse or below the threshold are left untouched in resultPixels.
 */
package com.example.lambdaai_uvc.activity

import android.graphics.Color

class MainActivityIndexConsumer(
    private val scaleX: Float,
    private val scaleY: Float,
    private val columns: Int,
    private val rows: Int,
    private val offsetX: Float,
    private val offsetY: Float,
    private val color: Int,
    private val pixels: IntArray,
    private val activity: MainActivity,
    private val count: Int,
    private val values: IntArray,
    private val posX: Int,
    private val posY: Int
) : java.util.function.Consumer<Int> {
    /**
     * Arguments are forwarded by position, not by name: scaleX becomes centerY, scaleY
     * invRadiusYSq, columns scaledLeft, rows scaledRight, offsetX centerX, offsetY invRadiusXSq,
     * color width, count totalGray, values resultPixels, posX maxGray, posY onePercentRange.
     */
    override fun accept(x: Int) = acceptIndex(
        scaleX,
        scaleY,
        columns,
        rows,
        offsetX,
        offsetY,
        color,
        pixels,
        activity,
        count,
        values,
        posX,
        posY,
        x
    )
}

/**
 * Colours one row of the ellipse in bitmapDrawFrameFalseColor: each pixel inside it at or above the
 * average gray gets its false colour in resultPixels.
 */
internal fun acceptIndex(
    centerY: Float,
    invRadiusYSq: Float,
    scaledLeft: Int,
    scaledRight: Int,
    centerX: Float,
    invRadiusXSq: Float,
    width: Int,
    pixels: IntArray,
    activity: MainActivity,
    totalGray: Int,
    resultPixels: IntArray,
    maxGray: Int,
    onePercentRange: Int,
    y: Int
) = with(activity) {
    // The vertical part of the ellipse test depends only on the row, so it is computed once
    // outside the x loop.
    val dy = (y - centerY)
    val dySqTerm = dy * dy * invRadiusYSq

    for (x in scaledLeft..scaledRight) {
        val dx = (x - centerX)
        val distanceSq = dx * dx * invRadiusXSq + dySqTerm

        // Normalised ellipse test: with centre (10,10), invRadiusXSq 1/25 and invRadiusYSq 1/16,
        // row 12 gives 0.25; x 14 adds 16/25 for 0.89 and is inside, x 15 adds 1 for 1.25 and is
        // skipped.
        if (distanceSq <= 1f) {
            val roiIndex = y * width + x
            // Skips flat indices outside pixels, such as rows above or below the image.
            if (roiIndex >= 0 && roiIndex < pixels.size) { // 直接使用简单边界检查
                val originalPixel =
                    pixels[roiIndex]
                val grayValue = calculateGrayscaleValue(originalPixel)

                if (grayValue >= totalGray) { // Only color pixels at or above the average gray value
                    // getColorByGrayValue is called three times with the same arguments to take
                    // its red, green and blue parts; its alpha is replaced by getAlphaByGrayValue.
                    val overlayColor = Color.argb(
                        getAlphaByGrayValue(
                            grayValue,
                            maxGray,
                            totalGray,
                            onePercentRange
                        ), // Alpha
                        Color.red(
                            getColorByGrayValue(
                                grayValue,
                                maxGray,
                                totalGray,
                                onePercentRange
                            )
                        ), // Red component
                        Color.green(
                            getColorByGrayValue(
                                grayValue,
                                maxGray,
                                totalGray,
                                onePercentRange
                            )
                        ), // Green component
                        Color.blue(
                            getColorByGrayValue(
                                grayValue,
                                maxGray,
                                totalGray,
                                onePercentRange
                            )
                        ) // Blue component
                    )

                    // Assign the calculated overlay color to the result array
                    // The alpha here controls transparency of this specific pixel in the overlay
                    resultPixels[roiIndex] = overlayColor
                }
            }
        }
    }
}
