package rm.com.audiowave

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator

/**
 * A whole waveform as [chunksCount] chunks across the view, the first [progress] percent of it
 * filled. The chunks can grow out of the centre line ([animateExpansion]) or flatten to it
 * ([animateShrink]).
 */
class AudioWaveView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The number of chunks the raw data is sampled to
     */
    var chunksCount = 0
        set(value) {
            field = value; postInvalidate()
        }

    var chunkWidth = dip(2)
        set(value) {
            field = value; postInvalidate()
        }

    var chunkSpacing = dip(2)
        set(value) {
            field = value; postInvalidate()
        }

    /**
     * Half the height a chunk keeps when its value, or the expansion, is zero
     */
    var minChunkHeight = dip(1)
        set(value) {
            field = value; postInvalidate()
        }

    var waveColor = Color.WHITE
        set(value) {
            field = value
            filledPaint = smoothPaint(value)
            emptyPaint = smoothPaint(value).apply { alpha = EMPTY_ALPHA }
            postInvalidate()
        }

    /**
     * The filled part in percent, 0 to 100
     */
    var progress = 0F
        set(value) {
            field = value.coerceIn(0F, 100F); postInvalidate()
        }

    /**
     * When true, new raw data grows out of the centre line once sampled
     */
    var expansionAnimated = true

    private var filledPaint: Paint = smoothPaint(waveColor)
    private var emptyPaint: Paint = smoothPaint(waveColor).apply { alpha = EMPTY_ALPHA }
    private var scaledData = ByteArray(0)
    private var expansion = 1F
    private var expansionAnimator: ValueAnimator? = null

    /**
     * Samples raw to [chunksCount] values (off the main thread) and draws them; values are
     * percents of the view height.
     */
    fun setRawData(raw: ByteArray) {
        Sampler.downSampleAsync(raw, chunksCount) {
            scaledData = it
            if (expansionAnimated) {
                expansion = 0F
                animateExpansion()
            } else postInvalidate()
        }
    }

    /**
     * Grows the chunks from the centre line to their full height
     */
    fun animateExpansion() = animateTo(1F)

    /**
     * Flattens the chunks to the centre line
     */
    fun animateShrink() = animateTo(0F)

    private fun animateTo(target: Float) {
        expansionAnimator?.cancel()
        expansionAnimator = ValueAnimator.ofFloat(expansion, target).apply {
            duration = EXPANSION_DURATION
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                expansion = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerY = height / 2
        val filledRight = width * progress / 100F
        val step = chunkWidth + chunkSpacing
        for ((i, value) in scaledData.withIndex()) {
            val left = chunkSpacing / 2 + step * i
            val half = maxOf((height * getAbs(value).coerceAtMost(MAX_VALUE) / 100 * expansion / 2).toInt(), minChunkHeight)
            canvas.drawRoundRect(
                rectFOf(left, centerY - half, left + chunkWidth, centerY + half),
                chunkWidth / 2F, chunkWidth / 2F,
                if (left < filledRight) filledPaint else emptyPaint
            )
        }
    }

    override fun onDetachedFromWindow() {
        expansionAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val EXPANSION_DURATION = 300L
        const val EMPTY_ALPHA = 0x66
        const val MAX_VALUE: Byte = 100
    }
}
