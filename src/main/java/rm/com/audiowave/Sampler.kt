/*
 * Fits byte data to a target length, either directly or on the sampler thread with the answer
 * posted to the main thread.
 */
package rm.com.audiowave

object Sampler {
    fun downSampleAsync(data: ByteArray, targetSize: Int, answer: (ByteArray) -> Unit) {
        SAMPLER_THREAD.submit(Runnable {
            val scaled = downSample(data, targetSize)
            MAIN_THREAD.post { answer(scaled) }
        })
    }

    /**
     * Copies the first targetSize bytes into a zeroed array, so shorter data leaves trailing
     * zeros, e.g. [5,-2,9,4] at size 3 gives [5,-2,9].
     */
    fun downSample(data: ByteArray, targetSize: Int): ByteArray =
        ByteArray(targetSize).paste(data)
}
