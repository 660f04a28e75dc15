package io.github.obvoza.supabase.core.result

/**
 * An exception that carries a [SupabaseError], so code that catches it can keep the error as is.
 */
class SupabaseException(
    val error: SupabaseError,
) : Exception(error.message)
