/*
 * Gathers gray statistics for one row of an elliptical region, wrapped as a Function that maps a
 * row index to (sum, maximum, count); apply forwards its captured values positionally to
 * applyIndex, in the same order as the colouring consumer.
 */
package com.example.lambdaai_uvc.activity

class MainActivityIndexFunction(
    private val scaleX: Float,
    private val scaleY: Float,
    private val columns: Int,
    private val rows: Int,
    private val offsetX: Float,
    private val offsetY: Float,
    private val color: Int,
    private val pixels: IntArray,
    private val activity: MainActivity
) : java.util.function.Function<Int, Triple<Int, Int, Int>> {
    override fun apply(it: Int) = applyIndex(scaleX, scaleY, columns, rows, offsetX, offsetY, color, pixels, activity, it)
}

/**
 * Gray statistics of one row of the ellipse in bitmapDrawFrameFalseColor: the sum, the maximum and
 * the count of the gray values of the row's pixels inside the ellipse.
 */
internal fun applyIndex(
    centerY: Float,
    invRadiusYSq: Float,
    scaledLeft: Int,
    scaledRight: Int,
    centerX: Float,
    invRadiusXSq: Float,
    width: Int,
    pixels: IntArray,
    activity: MainActivity,
    y: Int
): Triple<Int, Int, Int> = with(activity) {
    val dy = (y - centerY)
    val dySqTerm = dy * dy * invRadiusYSq

    var localTotal = 0
    // Stays Int.MIN_VALUE when no pixel of the row is inside the ellipse; the count of 0 in the
    // Triple marks that case for whoever merges rows.
    var localMax = Int.MIN_VALUE
    var localCount = 0

    for (x in scaledLeft..scaledRight) {
        val dx = (x - centerX)
        val distanceSq = dx * dx * invRadiusXSq + dySqTerm

        if (distanceSq <= 1f) {
            val roiIndex = y * width + x
            if (roiIndex >= 0 && roiIndex < pixels.size) { // 直接使用简单边界检查
                val gray = calculateGrayscaleValue(pixels[roiIndex])
                localTotal += gray
                localMax = maxOf(localMax, gray)
                localCount++
            }
        }
    }
    Triple(localTotal, localMax, localCount)
}
