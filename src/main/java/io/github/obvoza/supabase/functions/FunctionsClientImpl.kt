/*
 * Sends each Edge Function call as one POST through the shared SupabaseClient.
 */
package io.github.obvoza.supabase.functions

import io.github.obvoza.supabase.client.SupabaseClient
import io.github.obvoza.supabase.core.result.SupabaseResult

/**
 * Posts each invocation to the function's path under [FunctionsPaths.BASE].
 */
internal class FunctionsClientImpl(
    private val supabaseClient: SupabaseClient,
) : FunctionsClient {
    /**
     * The name goes into the path as given; post's result is returned unchanged.
     */
    override suspend fun invoke(functionName: String, body: String): SupabaseResult<String> =
        supabaseClient.post(endpoint = "${FunctionsPaths.BASE}/$functionName", body = body)
}
