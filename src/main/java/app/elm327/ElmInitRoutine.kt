package app.elm327

import util.DebugLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

/** Połączenie ELM327 + inicjalizacja oraz cienki delegat do pętli usługi. */
@Suppress("MissingPermission")
internal class ElmInitRoutine(private val routine: Int) {
    /** ELM327: connect, socket, reader, inicjalizacja AT (z timeoutem połączenia). */
    suspend fun initialize(connection: Elm327Connection): Boolean {
        // Reading the device name can throw SecurityException without Bluetooth permission; fall
        // back to "OBDII" so the log line still works.
        val deviceName = try { connection.device.name ?: "OBDII" } catch (_: SecurityException) { "OBDII" }
        return try {
            DebugLog.log(null, "Initializing ELM327 (Insecure) on $deviceName [${connection.device.address}]")
            connection.socket = connection.device.createInsecureRfcommSocketToServiceRecord(Elm327Connection.SPP_UUID)

            // Przekroczenie czasu rzuca wyjątek i kończy inicjalizację niepowodzeniem.
            withTimeout(12000) {
                connection.invoke(ElmConnectRoutine())
            }

            connection.inputStream = connection.socket?.inputStream
            connection.outputStream = connection.socket?.outputStream
            // Cancel any earlier reader first so two loops never read the same stream and split
            // one reply between them.
            connection.readerJob?.cancel()
            connection.readerJob = connection.scope.launch { ElmReaderRoutine(connection)(this) }

            // ATZ resets the adapter; the 800 ms pause gives it time to come back before the next
            // command.
            connection.sendCommand("ATZ"); delay(800)
            // Echo, linefeeds, spaces and headers are switched off so replies arrive as bare data.
            connection.sendCommand("ATE0")
            connection.sendCommand("ATL0")
            connection.sendCommand("ATS0")
            connection.sendCommand("ATH0")
            connection.sendCommand("ATSP${connection.tag}")
            // Init counts as successful only if this request gets a reply that is not an error
            // response.
            val t = connection.sendCommand("0100")
            val ok = t != null && !Elm327Connection.isErrorResponse(t)
            DebugLog.log(null, "ELM327 Init finished. Success: $ok")
            ok
        } catch (se: SecurityException) {
            DebugLog.log(null, "ELM327 Init failed: Bluetooth permissions missing (SecurityException)")
            connection.disconnect()
            false
        } catch (e: Exception) {
            DebugLog.log(null, "ELM327 Init failed: ${e.message}")
            connection.disconnect()
            false
        }
    }

    /** ELM327: odbiera jedną odpowiedź z kanału zasilanego przez pętlę odczytu. */
    suspend fun receiveResponse(connection: Elm327Connection) = connection.commandChannel.receive()

    /** Rozgałęzienie po [routine]. Każde ramię to jeden routine (czyste wywołanie cienkiego delegata). */
    suspend operator fun invoke(args: List<Any?>): Any? = when (routine) {
        0 -> initialize(args[0] as Elm327Connection)
        else -> receiveResponse(args[0] as Elm327Connection)
    }
}
