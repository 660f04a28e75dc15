/*
 * Runs the functions client against a local StubServer: echo answers the sent body, an unknown
 * function answers 404, and a stopped server yields a Failure.
 */
package io.github.obvoza.supabase.functions

import io.github.obvoza.supabase.client.SupabaseClient
import io.github.obvoza.supabase.core.result.SupabaseResult
import io.github.obvoza.supabase.stubs.StubServer
import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue

class FunctionsClientTest {
    @Test
    fun echoAnswersTheBodyAndOtherCallsFail() = runBlocking {
        val stub = StubServer().apply { start() }
        val functions = createFunctionsClient(SupabaseClient("http://localhost:${stub.port}", "test-key"))
        try {
            val body = """{"message":"hello"}"""
            assertEquals(SupabaseResult.Success(body), functions.invoke("echo", body))
            // A non-2xx answer's message begins "HTTP <status>".
            val unknown = assertIs<SupabaseResult.Failure>(functions.invoke("missing", body))
            assertTrue(unknown.error.message.startsWith("HTTP 404"), unknown.error.message)
        } finally {
            // Stopping in finally keeps the server from outliving a failed assertion.
            stub.stop()
        }
        // With the server gone the request can't be made, and that is a Failure too.
        assertIs<SupabaseResult.Failure>(functions.invoke("echo", "{}"))
        // Makes the block, and so the test, return Unit instead of the last assertIs's value.
        Unit
    }
}
