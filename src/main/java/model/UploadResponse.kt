package model

import kotlinx.serialization.Serializable

/** The profile server's answer to an upload: status "ok" or "error", with a message. */
@Serializable
data class UploadResponse(val status: String, val message: String? = null)
