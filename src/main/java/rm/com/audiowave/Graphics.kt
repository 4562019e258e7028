package rm.com.audiowave

import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.view.View

// Drawing helpers of the wave views.

internal fun View.dip(value: Int): Int = (value * resources.displayMetrics.density).toInt()

internal fun smoothPaint(color: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    this.color = color
    style = Paint.Style.FILL
}

// A paint whose colour comes from its colour filter, so that a chunk's own filter recolours it.
internal fun filterPaint(color: Int): Paint = smoothPaint(color).apply {
    colorFilter = filterOf(color)
}

internal fun filterOf(color: Int): ColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)

internal fun rectFOf(left: Int, top: Int, right: Int, bottom: Int): RectF =
    RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
