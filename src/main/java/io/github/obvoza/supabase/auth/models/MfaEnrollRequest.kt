/*
 * Carries a factor type plus optional friendly name, issuer and phone, serialized under snake_case
 * JSON keys.
 */
package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaulted nulls are left out of the encoded output unless the Json instance enables
 * encodeDefaults.
 */
@Serializable
public data class MfaEnrollRequest(
  @SerialName("factor_type") val factorType: MfaFactorType,
  @SerialName("friendly_name") val friendlyName: String? = null,
  @SerialName("issuer") val issuer: String? = null,
  @SerialName("phone") val phone: String? = null,
)
