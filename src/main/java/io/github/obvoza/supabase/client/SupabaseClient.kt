package io.github.obvoza.supabase.client

import io.github.obvoza.supabase.core.result.SupabaseError
import io.github.obvoza.supabase.core.result.SupabaseResult
import kotlinx.coroutines.future.await
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import java.util.concurrent.CancellationException

/**
 * Sends requests to the backend service at [supabaseUrl], with [supabaseKey] as the `apikey`
 * header and as the bearer token of each. An endpoint is the path after the URL, with any query
 * already on it. Each call returns the response body, or a Failure for a non-2xx answer or a
 * request that could not be made.
 */
class SupabaseClient(
    supabaseUrl: String,
    private val supabaseKey: String,
) {
    private val baseUrl = supabaseUrl.trimEnd('/')
    private val http = HttpClient.newHttpClient()

    /** GETs [endpoint], with [params] URL-encoded into its query. */
    suspend fun get(endpoint: String, params: List<Pair<String, String>> = emptyList()): SupabaseResult<String> =
        send(endpoint, params) { GET() }

    /** POSTs the JSON [body] to [endpoint]. */
    suspend fun post(endpoint: String, body: String): SupabaseResult<String> =
        send(endpoint) {
            header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(body))
        }

    /** DELETEs [endpoint]. */
    suspend fun delete(endpoint: String): SupabaseResult<String> = send(endpoint) { DELETE() }

    private suspend fun send(
        endpoint: String,
        params: List<Pair<String, String>> = emptyList(),
        method: HttpRequest.Builder.() -> HttpRequest.Builder,
    ): SupabaseResult<String> = try {
        val query = params.joinToString("&") { (key, value) -> "${key.encodeQuery()}=${value.encodeQuery()}" }
        val url = if (query.isEmpty()) "$baseUrl$endpoint" else "$baseUrl$endpoint?$query"
        val request = HttpRequest.newBuilder(URI.create(url))
            .header("apikey", supabaseKey)
            .header("Authorization", "Bearer $supabaseKey")
            .method()
            .build()
        val response = http.sendAsync(request, HttpResponse.BodyHandlers.ofString()).await()
        if (response.statusCode() in 200..299) {
            SupabaseResult.Success(response.body())
        } else {
            SupabaseResult.Failure(SupabaseError("HTTP ${response.statusCode()}: ${response.body()}"))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        SupabaseResult.Failure(SupabaseError(e.message ?: e.toString()))
    }

    private fun String.encodeQuery(): String = URLEncoder.encode(this, Charsets.UTF_8)
}
