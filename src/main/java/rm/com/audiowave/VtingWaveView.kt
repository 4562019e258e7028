package rm.com.audiowave

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator

/**
 * The wave of VtingAudioView: a VtingScrollWaveView that can let new data grow out of the centre
 * line ([expansionAnimated]).
 */
class VtingWaveView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VtingScrollWaveView(context, attrs, defStyleAttr) {

    /**
     * When true, chunks grow from the centre line to their height each time new data is drawn
     */
    var expansionAnimated = false

    private var expansion = 1F
    private var drawnData = ByteArray(0)
    private var expansionAnimator: ValueAnimator? = null

    override fun onDraw(canvas: Canvas) {
        if (expansionAnimated && scaledData.isNotEmpty() && !scaledData.contentEquals(drawnData)) {
            drawnData = scaledData
            startExpansion()
        }
        canvas.save()
        canvas.scale(1F, expansion, 0F, height / 2F)
        super.onDraw(canvas)
        canvas.restore()
    }

    private fun startExpansion() {
        expansionAnimator?.cancel()
        expansion = 0F
        expansionAnimator = ValueAnimator.ofFloat(0F, 1F).apply {
            duration = EXPANSION_DURATION
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                expansion = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    private companion object {
        const val EXPANSION_DURATION = 400L
    }
}
