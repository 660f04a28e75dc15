/*
 * Checks the auth admin models against defaultJson: responses decode from their snake_case wire
 * keys, a request encodes under those keys, and a body lacking a required field fails to decode.
 */
package io.github.obvoza.supabase.auth.admin.models

import io.github.obvoza.supabase.auth.models.User
import io.github.obvoza.supabase.client.defaultJson
import kotlinx.serialization.SerializationException
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class AdminModelsTest {
    @Test
    fun responsesDecodeAndRequestsEncodeUnderWireNames() {
        val link = defaultJson.decodeFromString(
            GenerateLinkResponse.serializer(),
            """{"properties":{"action_link":"https://x/verify","verification_type":"magiclink"},"user":{"id":"u1","email":"a@b.c","role":"authenticated"}}""",
        )
        // role has no field in User and is skipped, as defaultJson ignores unknown keys; phone is
        // absent and stays null.
        assertEquals(User("u1", email = "a@b.c"), link.user)
        assertEquals("magiclink", link.properties.verificationType)

        val clients = defaultJson.decodeFromString(
            OAuthClientListResponse.serializer(),
            """{"clients":[{"client_id":"c1","client_type":"confidential","registration_type":"manual","token_endpoint_auth_method":"client_secret_post","redirect_uris":["https://app/cb"]}]}""",
        )
        // client_name is missing, so it decodes to null, and the lowercase wire strings map onto
        // the enum constants.
        assertEquals(
            OAuthClient("c1", null, OAuthClientType.CONFIDENTIAL, OAuthClientRegistrationType.MANUAL, OAuthClientTokenEndpointAuthMethod.CLIENT_SECRET_POST, listOf("https://app/cb")),
            clients.clients.single(),
        )

        val request = GenerateLinkRequest(GenerateLinkType.EMAIL_CHANGE_NEW, "a@b.c", newEmail = "d@e.f", redirectTo = "https://app")
        // Key order follows the declaration order, and any field left at its default is dropped
        // because defaultJson does not encode defaults.
        assertEquals(
            """{"type":"email_change_new","email":"a@b.c","new_email":"d@e.f","redirect_to":"https://app"}""",
            defaultJson.encodeToString(GenerateLinkRequest.serializer(), request),
        )
    }

    @Test
    fun generateLinkPropertiesWithoutActionLinkFailsToDecode() {
        // action_link is required, so email_otp alone throws.
        assertFailsWith<SerializationException> {
            defaultJson.decodeFromString(GenerateLinkProperties.serializer(), """{"email_otp":"123456"}""")
        }
    }
}
