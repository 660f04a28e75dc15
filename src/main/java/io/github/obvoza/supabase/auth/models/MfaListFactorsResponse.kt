package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.Serializable

/**
 * Response for listing MFA factors.
 *
 * @property all All factors associated with the user.
 * @property totp Time-based One-Time Password factors.
 * @property phone Phone-based factors.
 * @property webauthn WebAuthn/Passkey factors.
 */
@Serializable
public data class MfaListFactorsResponse(
  val all: List<MfaFactor>,
  val totp: List<MfaFactor>,
  val phone: List<MfaFactor>,
  val webauthn: List<MfaFactor> = emptyList(),
)
