package com.example.lambdaai_uvc.activity

/**
 * Binds these fixed values so applyIndex can run as a java.util.function.Function over one index.
 */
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
) : java.util.function.Function<Int, Any> {
    override fun apply(it: Int) = applyIndex(scaleX, scaleY, columns, rows, offsetX, offsetY, color, pixels, activity, it)
}
