package io.github.obvoza.supabase.functions

import io.github.obvoza.supabase.client.SupabaseClient

/**
 * Factory function that creates instances of [FunctionsClient].
 *
 * This function simplifies the creation of a [FunctionsClient] implementation
 * by providing the required dependencies.
 *
 * @param supabaseClient The Supabase client instance used for making requests.
 * @return A [FunctionsClient] instance for managing Supabase Edge Functions.
 */
fun createFunctionsClient(supabaseClient: SupabaseClient): FunctionsClient =
  FunctionsClientImpl(supabaseClient)
