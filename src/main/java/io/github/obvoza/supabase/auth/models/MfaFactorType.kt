package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Kind of MFA factor, lowercase on the wire.
 */
@Serializable
enum class MfaFactorType {
    @SerialName("totp")
    TOTP,

    @SerialName("phone")
    PHONE,

    @SerialName("webauthn")
    WEBAUTHN,
}
