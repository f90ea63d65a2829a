/*
 * Reads the connection's input byte by byte, cuts a response at each '>' prompt and sends its
 * trimmed text to the command channel, stopping at end of stream, on cancellation or on an
 * exception.
 */
package app.elm327

import util.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

/** Pętla odczytu ELM327: każda odpowiedź zakończona znakiem '>' trafia do kanału. */
internal class ElmReaderRoutine(private val connection: Elm327Connection) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no stream open, the loop never starts.
        val input = connection.inputStream ?: return
        val buffer = StringBuilder()
        try {
            while (scope.isActive) {
                val b = input.read()
                if (b == -1) break

                val c = b.toChar()
                if (c == '>') {
                    val raw = buffer.toString().trim()
                    DebugLog.trace(null, "RX: $raw")
                    connection.commandChannel.send(raw)
                    // Clearing after each send keeps one response's text out of the next.
                    buffer.setLength(0)
                } else {
                    buffer.append(c)
                }
            }
        } catch (e: Exception) {
            DebugLog.trace(null, "Reader loop exception: ${e.message}")
        }
    }
}
