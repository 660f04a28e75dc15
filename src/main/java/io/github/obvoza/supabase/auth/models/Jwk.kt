package io.github.obvoza.supabase.auth.models

import kotlinx.serialization.Serializable

/**
 * One JSON Web Key; only kty is required, the RSA (n, e) and EC (crv, x, y) parts may be absent.
 */
@Serializable
data class Jwk(
    val kty: String,
    val kid: String? = null,
    val alg: String? = null,
    val use: String? = null,
    val n: String? = null,
    val e: String? = null,
    val crv: String? = null,
    val x: String? = null,
    val y: String? = null,
)
