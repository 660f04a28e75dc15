package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Request to create an MFA challenge.
 */
@Serializable
public data class MfaChallengeRequest(
    /** The factor ID to challenge. */
    @SerialName("factor_id") val factorId: String,
)
