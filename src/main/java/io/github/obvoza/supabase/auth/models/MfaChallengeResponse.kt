package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Response for an MFA challenge.
 */
@Serializable
public data class MfaChallengeResponse(
    /** The challenge ID. */
    @SerialName("id") val id: String,
    /** The factor ID associated with this challenge. */
    @SerialName("factor_id") val factorId: String,
    /** When the challenge expires. */
    @SerialName("expires_at") val expiresAt: Long? = null,
)
