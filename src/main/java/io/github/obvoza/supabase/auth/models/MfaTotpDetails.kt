/*
 * Serializable TOTP details; the QR code field maps to JSON key qr_code.
 */
package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class MfaTotpDetails(
  @SerialName("qr_code")
  val qrCode: String,
  val secret: String,
  val uri: String,
)
