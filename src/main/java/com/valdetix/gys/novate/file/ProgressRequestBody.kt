/*
 * Wraps another request body and reports upload progress as a whole percentage while OkHttp writes
 * it. writeTo routes the delegate's bytes through a counting sink. That sink posts each running
 * total to the main thread, where ProgressRunnable turns it into a percentage for the listener.
 */
package com.valdetix.gys.novate.file

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

class ProgressRequestBody(private val requestBody: RequestBody, val progressListener: FileCallback?) :
    RequestBody() {
    private var bufferedSink: BufferedSink? = null

    override fun contentType(): MediaType? = requestBody.contentType()

    override fun contentLength(): Long = requestBody.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val handler = Handler(Looper.getMainLooper())
        bufferedSink = createProgressSink(handler, sink).buffer()

        requestBody.writeTo(bufferedSink!!)
        bufferedSink!!.flush()
    }

    private fun createProgressSink(handler: Handler, sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            var total: Long = 0
            var uploaded: Long = 0

            override fun write(source: Buffer, byteCount: Long) {
                // Bytes are forwarded before counting, so progress only includes data already
                // passed downstream.
                super.write(source, byteCount)

                // The length is read on the first write and kept for later chunks.
                if (total == 0L)
                    total = contentLength()

                uploaded += byteCount
                // Each post captures the counts at that moment, so the main thread receives them
                // in write order.
                handler.post(ProgressRunnable(uploaded, total))
            }
        }
    }

    private inner class ProgressRunnable internal constructor(
        private val uploaded: Long,
        private val total: Long
    ) : Runnable {

        override fun run() {
            // For example, 512 of 2048 bytes gives 100 * 512 / 2048 = 25.
            progressListener?.onProgress((100 * uploaded / total).toInt())
        }
    }
}
