package io.github.obvoza.supabase.auth.google

/**
 * Configuration for Google sign-in flow.
 */
data class GoogleSignInConfig(
    /** Google OAuth server client ID */
    val serverClientId: String,
    /** Optional nonce for the sign-in request */
    val nonce: String? = null,
    /** Restricts sign-in to authorized Google accounts */
    val filterByAuthorizedAccounts: Boolean = false,
    /** Enables auto select behavior */
    val autoSelectEnabled: Boolean = false,
)
