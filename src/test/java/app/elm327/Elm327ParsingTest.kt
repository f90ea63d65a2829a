/*
 * Drives Elm327Connection's real reader routine over in-memory pipes instead of a Bluetooth
 * socket. The helper swaps the connection's streams for pipes, starts ElmReaderRoutine in the
 * connection's scope, and feeds canned replies from a thread. One test checks which reply texts
 * isErrorResponse treats as errors. The other sends a sequence of queries and checks the bytes or
 * null each one yields.
 */
package app.elm327

import java.io.PipedInputStream
import java.io.PipedOutputStream
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowBluetoothDevice

/** How Elm327Connection reads adapter replies: each command gets the given raw reply and a prompt. */
@RunWith(RobolectricTestRunner::class)
class Elm327ParsingTest {

    /**
     * The replies are consumed strictly one per command, in order, so the number and order of
     * queries must match the replies given.
     */
    private fun connectionAnswering(vararg replies: String): Elm327Connection {
        val connection = Elm327Connection(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55"), "0")
        val toApp = PipedOutputStream()
        val fromApp = PipedInputStream()
        connection.inputStream = PipedInputStream(toApp)
        connection.outputStream = PipedOutputStream(fromApp)
        connection.readerJob = connection.scope.launch { ElmReaderRoutine(connection)(this) }
        // The thread is a daemon so that, if it is left blocked on the pipe after the test, it
        // does not keep the JVM alive.
        thread(isDaemon = true) {
            for (reply in replies) {
                // Discards the command's bytes up to the carriage return that ends it, then
                // answers. Each reply is followed by "\r\r>" so the reader sees the end of the
                // reply and the prompt.
                while (fromApp.read() != '\r'.code) Unit
                toApp.write("$reply\r\r>".toByteArray())
                toApp.flush()
            }
        }
        return connection
    }

    @Test
    fun errorRepliesAreRecognised() {
        for (reply in listOf("NO DATA", "UNABLE TO CONNECT", "CAN ERROR", "STOPPED", "BUS ERROR", "?", "no data")) {
            assertTrue(reply, Elm327Connection.isErrorResponse(reply))
        }
        assertFalse(Elm327Connection.isErrorResponse("41 0C 1A F8"))
        assertFalse(Elm327Connection.isErrorResponse("OK"))
    }

    @Test
    fun pidRepliesAreParsedIntoTheirDataBytes() = runBlocking {
        // Each reply below answers the query at the same position in the assertions that follow.
        val connection = connectionAnswering(
            "41 0C 1A F8", "SEARCHING...\r410D3C", "7E8 03 41 0D 3C", "41 0C 1A F", "41 0D ZZ", "NO DATA", "41 0C", "12.6V",
        )
        // The "41 0C" echo of mode and PID is dropped, leaving 0x1A and 0xF8.
        assertArrayEquals(byteArrayOf(0x1A, 0xF8.toByte()), connection.queryPid("010C") as ByteArray)
        assertArrayEquals("SEARCHING... is dropped", byteArrayOf(0x3C), connection.queryPid("010D") as ByteArray)
        // With headers on, a reply starts with "7E8", not with "41", and that is expected to give
        // null.
        assertNull("a reply that does not start with 41 (headers on)", connection.queryPid("010D"))
        // "1A F" has an odd number of digits, and the test expects only 0x1A.
        assertArrayEquals("an odd digit is left out", byteArrayOf(0x1A), connection.queryPid("010C") as ByteArray)
        assertNull("bad hex", connection.queryPid("010D"))
        assertNull("an error reply", connection.queryPid("010D"))
        assertNull("no data bytes", connection.queryPid("010C"))
        // The ATRV reply is expected back as the raw text bytes, not decoded as hex.
        assertEquals("12.6", String(connection.queryPid("ATRV") as ByteArray))
        connection.disconnect()
    }
}
