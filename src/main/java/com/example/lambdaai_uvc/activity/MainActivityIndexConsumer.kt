package com.example.lambdaai_uvc.activity

/**
 * Holds the same values as MainActivityIndexFunction plus count, values and a position.
 */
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
     * Each accepted index goes to acceptIndex together with every bound value.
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
