/*
 * Shares a main-thread handler and a single worker thread for async sampling, and provides byte
 * helpers that paste one array over another in place.
 */
@file:JvmName("SamplerKt")

package rm.com.audiowave

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

val MAIN_THREAD = Handler(Looper.getMainLooper())
/**
 * There is only one worker, so sampling jobs run in submission order.
 */
val SAMPLER_THREAD: ExecutorService = Executors.newSingleThreadExecutor()

// Getting the absolute byte
fun getAbs(value: Byte): Byte = when (value) {
    (-128).toByte() -> 127.toByte()
    else -> if (value in -127..0) (-value).toByte() else value
}

// Adds other data to this one, without changing its size
infix fun ByteArray.paste(other: ByteArray): ByteArray {
    if (size == 0) return ByteArray(0)
    var index = 0
    for (i in this) {
        // Indices inside other take its byte unchanged; later ones keep the receiver's byte as an
        // absolute value, e.g. [0,-3,-128] paste [7] gives [7,3,127].
        this[index] = if (index >= 0 && index <= other.lastIndex) {
            other[index]
        } else {
            getAbs(this[index])
        }
        index++
    }
    return this
}
