package io.github.obvoza.supabase.storage

import io.github.obvoza.supabase.client.SupabaseClient

/**
 * Factory function that creates instances of [AnalyticsCatalogClient].
 *
 * @param supabaseClient The Supabase client instance used for making requests.
 * @param bucketName The analytics bucket whose catalog the client speaks to.
 * @return An [AnalyticsCatalogClient] for that bucket's Iceberg catalog.
 */
fun createAnalyticsCatalogClient(supabaseClient: SupabaseClient, bucketName: String): AnalyticsCatalogClient =
    AnalyticsCatalogClientImpl(supabaseClient, bucketName)
