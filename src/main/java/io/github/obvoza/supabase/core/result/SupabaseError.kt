package io.github.obvoza.supabase.core.result

/**
 * An error reported by, or on the way to, the backend service.
 */
data class SupabaseError(
    val message: String,
)
