package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Authenticator assurance level of a session.
 *
 * AAL1: Single-factor authentication.
 * AAL2: Multi-factor authentication.
 */
@Serializable
enum class AuthenticatorAssuranceLevel {
    /**
     * Decoding accepts only these lowercase names; any other level string fails.
     */
    @SerialName("aal1")
    AAL1,

    @SerialName("aal2")
    AAL2,
}
