/*
 * Signs an upload token on the device. Each call to token builds a fresh policy whose deadline is
 * EXPIRES seconds from now, encodes it and signs the encoded text with HMAC-SHA1 under the secret
 * key. The access key, signature and encoded policy are then joined with colons.
 */
package com.app.hope.qiniu;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds a qiniu-style upload token locally:
 * ACCESS_KEY:urlsafe_base64(hmac_sha1(SECRET_KEY, encodedPolicy)):encodedPolicy, where
 * encodedPolicy is the url-safe base64 of {"scope":scope,"deadline":now+3600}.
 */
public class PutPolicy {

    private static final String ACCESS_KEY = "YOUR_QINIU_ACCESS_KEY";
    private static final String SECRET_KEY = "YOUR_QINIU_SECRET_KEY";
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Lifetime in seconds, added to the current Unix time in seconds to form the deadline.
     */
    private static final int EXPIRES = 3600;

    private final String scope;

    public PutPolicy(String scope) {
        this.scope = scope;
    }

    /**
     * @param insertOnly true adds "insertOnly":1, so an upload may not overwrite an existing key
     */
    public String token(boolean insertOnly) throws AuthException, JSONException {
        JSONObject policy = new JSONObject();
        policy.put("scope", scope);
        // Milliseconds are cut to whole seconds before the hour is added; for example 5,000,500 ms
        // gives 5,000 + 3600 = 8,600.
        policy.put("deadline", System.currentTimeMillis() / 1000 + EXPIRES);
        if (insertOnly) {
            policy.put("insertOnly", 1);
        }
        String encodedPolicy = urlSafeBase64(policy.toString().getBytes(UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SECRET_KEY.getBytes(UTF_8), "HmacSHA1"));
            // The MAC is taken over the encoded policy string, the same text that becomes the
            // token's third part, not over the raw JSON.
            String sign = urlSafeBase64(mac.doFinal(encodedPolicy.getBytes(UTF_8)));
            return ACCESS_KEY + ":" + sign + ":" + encodedPolicy;
        } catch (GeneralSecurityException e) {
            // Any failure to find HMAC-SHA1 or to accept the key surfaces as AuthException, with
            // the original kept as cause.
            throw new AuthException("sign upload token failed", e);
        }
    }

    private static String urlSafeBase64(byte[] data) {
        // NO_WRAP keeps the output on one line, and URL_SAFE writes '-' and '_' in place of '+'
        // and '/', so the token has no line breaks or characters that need escaping in a URL.
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
