/*
 * Checks the auth models against defaultJson: wire names on decode and encode, defaults for
 * missing keys, and nulls left out of encoded requests.
 */
package io.github.obvoza.supabase.auth.models

import io.github.obvoza.supabase.client.defaultJson
import kotlin.test.Test
import kotlin.test.assertEquals

class AuthModelsTest {
    @Test
    fun responsesDecodeAndRequestsEncodeUnderWireNames() {
        val factors = defaultJson.decodeFromString(
            MfaListFactorsResponse.serializer(),
            """{"all":[{"id":"f1","factor_type":"totp","friendly_name":"phone app","status":"verified"}],"totp":[],"phone":[]}""",
        )
        assertEquals(MfaFactor("f1", MfaFactorType.TOTP, "phone app", "verified"), factors.all.single())

        val keys = defaultJson.decodeFromString(JwkSet.serializer(), """{"keys":[{"kty":"EC","kid":"k1","crv":"P-256","x":"xx","y":"yy"}]}""")
        // An EC key: the RSA parts n and e are absent and decode to null.
        assertEquals(Jwk("EC", kid = "k1", crv = "P-256", x = "xx", y = "yy"), keys.keys.single())

        // Only the set fields are written; the ones left at their defaults do not appear.
        assertEquals(
            """{"factor_type":"phone","phone":"+100"}""",
            defaultJson.encodeToString(MfaEnrollRequest.serializer(), MfaEnrollRequest(MfaFactorType.PHONE, phone = "+100")),
        )
    }

    @Test
    fun missingKeysDecodeEmptyAndNullFieldsAreLeftOut() {
        // A body without keys decodes to the all-default JwkSet.
        assertEquals(JwkSet(), defaultJson.decodeFromString(JwkSet.serializer(), "{}"))
        assertEquals("{}", defaultJson.encodeToString(AnonymousSignInRequest.serializer(), AnonymousSignInRequest()))
    }
}
