/*
 * Checks an RSA signature on a ';'-separated server reply. It takes the "result" field and splits
 * it on '&', then verifies the text before "&sign_type=" against the sign value using the
 * configured public key.
 */
package com.garneno.app.util;

import org.json.JSONObject;

public final class SignVerifier {
    private String content;

    public SignVerifier(String content) {
        super();
        this.content = content;
    }

    // Returns 0 if the content can't be parsed, 1 if it doesn't carry a matching RSA signature, otherwise 2.
    public final int verify() {
        int ret = 2;
        String sign = null;
        String signType = null;
        try {
            String resultString = CommonUtils.parseParams(this.content, ";").getString("result");
            // One wrapping character is dropped at each end. If "&sign_type=" is missing, indexOf
            // returns -1, the next substring throws, and the result is 0.
            String payload = resultString.substring(1, resultString.length() - 1);
            resultString = payload.substring(0, payload.indexOf("&sign_type="));
            JSONObject object = CommonUtils.parseParams(payload, "&");
            signType = object.getString("sign_type").replace("\"", "");
            sign = object.getString("sign").replace("\"", "");
            if(!signType.equalsIgnoreCase("RSA") || !SignatureVerifier.verifySignature(resultString, sign, SessionConfig.RSA_PUBLIC_KEY)) {
                ret = 1;
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            ret = 0;
        }

        return ret;
    }
}
