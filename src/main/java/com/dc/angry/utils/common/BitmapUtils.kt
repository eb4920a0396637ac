/*
 * Resizes a bitmap so its pixel data roughly fits a byte budget, keeping the aspect ratio.
 */
package com.dc.angry.utils.common

import android.graphics.Bitmap
import kotlin.math.sqrt

/**
 * Description: 处理bitmap的方法
 */
object BitmapUtils {

    /**
     * 按目标字节数等比缩放bitmap
     */
    fun scaleBitmapToBytes(bitmap: Bitmap, totalBytes: Int): Bitmap {
        val width = bitmap.config
        val bytes = when (width) {
            Bitmap.Config.ARGB_8888 -> 4
            Bitmap.Config.RGB_565, Bitmap.Config.ARGB_4444 -> 2
            Bitmap.Config.ALPHA_8 -> 1
            else -> 8
        }

        // This is the target pixel count, and scale is the square root of its share of the current
        // pixels: ARGB_8888 at 1000x1000 with 1,000,000 bytes gives 250,000 pixels, scale 0.5 and
        // 500x500.
        val originTotalBytes = totalBytes/bytes
        val originWidth = bitmap.width
        val originHeight = bitmap.height
        val scale = (originTotalBytes.toDouble()/originWidth/originHeight).let {
            sqrt(it)
        }

        // Sizes are kept at least 1 because createScaledBitmap rejects zero sizes, which would
        // come up when totalBytes is 0.
        val newWidth = (originWidth*scale).toInt().coerceAtLeast(1)
        val newHeight = (originHeight*scale).toInt().coerceAtLeast(1)

        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
    }


}
