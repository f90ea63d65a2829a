/*
 * Keeps a Bluetooth serial link to an ELM327 adapter, sends it text commands and turns its text
 * replies into values. Each public call holds one shared mutex, so only one command-and-reply
 * exchange runs at a time. sendCommand writes the command ending in a carriage return, then waits
 * up to 2.5 seconds for one string from commandChannel as the reply. The socket, streams and
 * reader job are shared state; once closeConnection clears them, sendCommand returns null.
 * queryPid cleans the reply, checks the positive-response prefix and parses the remaining hex
 * pairs into bytes.
 */
package app.elm327

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import util.DebugLog
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Elm327Connection(
    internal val device: BluetoothDevice,
    internal val tag: String
) : ObdTransport {
    internal var socket: BluetoothSocket? = null
    internal var inputStream: InputStream? = null
    internal var outputStream: OutputStream? = null
    internal var readerJob: Job? = null
    private val mutex = Mutex()
    /**
     * Buffered, and drops the oldest entry when full, so whatever sends into it never suspends;
     * each sendCommand takes one element as its reply.
     */
    internal val commandChannel = Channel<String>(Channel.BUFFERED, BufferOverflow.DROP_OLDEST)
    /**
     * With SupervisorJob, one failing child does not cancel the other coroutines in this scope.
     */
    internal val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    companion object {
        val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")

        /**
         * Checks if an ELM327 response text indicates an error.
         */
        fun isErrorResponse(response: String): Boolean {
            // The match is case-insensitive and by substring, so any reply containing "?" counts
            // as an error.
            val upper = response.uppercase()
            return upper.contains("ERROR")  ||
                   upper.contains("UNABLE") ||
                   upper.contains("STOPPED") ||
                   upper.contains("NO DATA") ||
                   upper.contains("CAN ERROR") ||
                   upper.contains("?")
        }
    }

    /**
     * Taking the mutex keeps cleanup from running while another call is waiting on a reply.
     */
    override suspend fun disconnect() = mutex.withLock {
        DebugLog.log(null, "Disconnecting ELM327...")
        closeConnection()
    }

    private suspend fun closeConnection() {
        readerJob?.cancel()
        withContext(Dispatchers.IO) {
            readerJob = null
            // If one close throws, the closes after it in this block are skipped, but finally
            // still clears every reference.
            try {
                inputStream?.close()
                outputStream?.close()
                socket?.close()
            } catch (e: Exception) {
                DebugLog.logError(tag, "Disconnect cleanup error: ${e.message}")
            } finally {
                socket       = null
                inputStream  = null
                outputStream = null
                // Drain any stale responses so the next sendCommand doesn't read old data
                while (commandChannel.tryReceive().isSuccess) { /* discard */ }
            }
        }
    }

    override suspend fun checkConnection(): Boolean = mutex.withLock {
        withContext(Dispatchers.IO) {
            // With no socket or input stream, the check returns false without sending anything.
            if (socket == null || inputStream == null) return@withContext false
            try {
                // ATZ for the health check
                val res = sendCommand("ATI") ?: ""
                // A null or timed-out reply becomes the empty string and gives false.
                res.contains("ELM") || res.contains("OK")
            } catch (e: Exception) {
                false
            }
        }
    }

    override suspend fun ping(): Boolean = mutex.withLock {
        val res = sendCommand("AT")
        res != null && res.contains("OK")
    }

    override suspend fun queryPid(pid: String): Serializable? =
        mutex.withLock {
            val response = sendCommand(pid)

            // A null reply covers a missing output stream, a failed write and a 2.5 second
            // timeout.
            if (response == null || isErrorResponse(response)) {
                if (response != null) DebugLog.logError(null, "PID $pid returned error: $response")
                return@withLock null
            }

            // ATRV returns the supply voltage as text; take the first decimal number
            if (pid == "ATRV") {
                // For a reply such as "12.6V" this gives 12.6f and returns the text bytes of
                // "12.6", not raw data; no match or 0.0 gives null.
                val voltage = Regex("(\\d+\\.\\d+)")
                    .find(response)?.groupValues?.get(1)?.toFloatOrNull() ?: 0.0f
                return@withLock if (voltage > 0.0f) voltage.toString().toByteArray() else null
            }

            val clean = response.replace(" ", "").replace("\r", "").replace("\n", "").trim()
            // removePrefix only strips "SEARCHING..." at the very start; elsewhere the text stays
            // and the prefix check below rejects it.
            val payload = when {
                // "SEARCHING..." handled inside the same response
                clean.contains("SEARCHING...") -> clean.removePrefix("SEARCHING...")
                else -> clean
            }

            // Positive response prefix: "41" = Mode-01 show-current-data,
            // "43" = Mode-03 stored DTC list. Both are valid positive responses.
            if (payload.length < 4 || (!payload.startsWith("41") && !payload.startsWith("43")))
                return@withLock null

            // Skip the 4-char prefix (e.g. "410C" or "4307") to get raw data bytes
            val dataHex = payload.substring(4)
            if (dataHex.isEmpty()) return@withLock null
            try {
                // With an odd length, the last hex digit is dropped; a non-hex pair throws and
                // gives null.
                ByteArray(dataHex.length / 2) { idx ->
                    dataHex.substring(idx * 2, idx * 2 + 2).toInt(16).toByte()
                }
            } catch (e: Exception) { null }
        }

    internal suspend fun sendCommand(command: String): String? {
        val out = outputStream ?: return null
        return try {
            DebugLog.logError(null, "TX: $command")
            // Drain any stale / spontaneous adapter messages that arrived since
            // the last command, so they don't pollute this response.
            while (commandChannel.tryReceive().isSuccess) { /* discard */ }
            out.write((command + "\r").toByteArray())
            out.flush()
            withTimeoutOrNull(2500L) {
                commandChannel.receive()
            }
        } catch (e: Exception) {
            DebugLog.logError(null, "Send command failed ($command): ${e.message}")
            null
        }
    }
}
