package io.github.obvoza.supabase.core.result

/**
 * The outcome of a call to the backend service: a [Success] holding its value, or a [Failure]
 * holding the error. A Failure carries no value, so one Failure stands for a result of any type.
 */
sealed class SupabaseResult<out T> {
    /** The call succeeded with [value]. */
    data class Success<out T>(val value: T) : SupabaseResult<T>()

    /** The call failed with [error]. */
    data class Failure(val error: SupabaseError) : SupabaseResult<Nothing>()
}
