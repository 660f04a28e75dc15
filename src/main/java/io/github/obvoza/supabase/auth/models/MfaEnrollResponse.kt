/*
 * Serializable record of an enrollment reply: id and type must be present, while absent optional
 * keys decode as null.
 */
package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key friendly_name fills the friendlyName property.
 */
@Serializable
data class MfaEnrollResponse(
  val id: String,
  val type: MfaFactorType,
  val totp: MfaTotpDetails? = null,
  @SerialName("friendly_name") val friendlyName: String? = null,
  val phone: String? = null,
)
