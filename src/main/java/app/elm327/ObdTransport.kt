package app.elm327

import java.io.Serializable

/** A link to an OBD adapter that answers AT commands and Mode 01 PID requests. */
interface ObdTransport {
    suspend fun disconnect()
    suspend fun checkConnection(): Boolean
    suspend fun ping(): Boolean
    suspend fun queryPid(pid: String): Serializable?
}
