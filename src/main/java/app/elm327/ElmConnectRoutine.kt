package app.elm327

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

/** The blocking RFCOMM connect of the connection's prepared socket, run on the IO dispatcher. */
internal class ElmConnectRoutine {
    suspend fun connect(connection: Elm327Connection) = runInterruptible(Dispatchers.IO) {
        connection.socket?.connect() ?: throw IllegalStateException("No socket")
    }
}

internal suspend operator fun Elm327Connection.invoke(routine: ElmConnectRoutine) = routine.connect(this)
