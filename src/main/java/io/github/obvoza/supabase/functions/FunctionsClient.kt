package io.github.obvoza.supabase.functions

import io.github.obvoza.supabase.core.result.SupabaseResult

/**
 * Client for the backend service's Edge Functions.
 */
interface FunctionsClient {
    /**
     * Invokes [functionName] with the JSON [body] and returns the function's response body.
     */
    suspend fun invoke(functionName: String, body: String): SupabaseResult<String>
}
