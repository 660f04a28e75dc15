package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An MFA factor of a user; id, factor_type and status are required.
 */
@Serializable
data class MfaFactor(
    val id: String,
    @SerialName("factor_type") val factorType: MfaFactorType,
    @SerialName("friendly_name") val friendlyName: String? = null,
    val status: String,
)
