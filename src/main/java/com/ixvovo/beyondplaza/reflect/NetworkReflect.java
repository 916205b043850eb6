/*
 * Supplies the app-specific values the network helper base asks for: an app id from resources,
 * fixed application id and version strings, body and params keys from the signature library, and
 * the device UUID. getOkHttpClientBuilder adds a logging interceptor in debug builds only, and
 * mRequestHandler renders request bodies for that log. It decodes the first dot-separated segment
 * of the body's "sign" value and, when possible, puts the decrypted payload in place of the
 * encrypted one.
 */
package com.ixvovo.beyondplaza.reflect;

import android.content.Context;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvovo.mmrmbase.BaseMyApplication;
import com.ixvovo.mmrmbase.common.BuildConfigManager;
import com.ixvovo.mmrmbase.common.Utility;
import com.ixvovo.mmrmnetwork.helper.BaseNetworkReflectHelper;
import com.ixvovo.mmrmnetwork.helper.EncryptHelper;
import com.ixvovo.mmrmsignatures.GetSignatures;

import requestlog.RequestBodyMasker;

import app.network.logging.NetworkLogInterceptor;

import okhttp3.OkHttpClient;

import tw.com.beyondplaza.vip.R;

import timber.log.Timber;

public class NetworkReflect extends BaseNetworkReflectHelper {

    // Turns a signed request body into its decoded header, with the encrypted payload shown in plain form.
    private RequestBodyMasker mRequestHandler = s -> {
        // Parsing the body and reading "sign" happen outside the try block. A body that is not a
        // JSON object, or that has no "sign" string, therefore throws out of the lambda instead of
        // falling back to the raw text.
        JsonParser parser = new JsonParser();
        JsonObject object = parser.parse(s).getAsJsonObject();
        String signature = object.get("sign").getAsString();

        // split takes a regex, so the dot is escaped. For example, "a.b.c" gives three parts, and
        // only the first is decoded. A sign with no dot gives one part, and the body is returned
        // unchanged.
        String[] arr = signature.split("\\.");
        if (arr.length > 1) {
            String header = new String(Base64.decode(arr[0], Base64.DEFAULT));

            try {
                JsonObject headerObject = parser.parse(header).getAsJsonObject();

                if (headerObject.has("request_parameter")) {
                    JsonElement parameterElement = headerObject.get("request_parameter");

                    // The presence of "url" decides whether "payload" is read. A missing or
                    // non-string payload, or a failed decryption, lands in the catch block.
                    if (parameterElement.getAsJsonObject().has("url")) {
                        String payload = parameterElement.getAsJsonObject().get("payload").getAsString();
                        String decryptPayload = EncryptHelper.decryptParamsAES(BaseMyApplication.getContext(), payload);

                        // add replaces the existing "payload" member with the parsed decrypted
                        // JSON, so the returned header shows the payload inline.
                        parameterElement.getAsJsonObject().add("payload", parser.parse(decryptPayload));
                        return headerObject.toString();
                    }
                }
            } catch (Exception ex) {
                Timber.d(ex);
            }

            // This is reached when the header is not JSON, lacks the fields, or decryption fails;
            // the decoded header text is still returned.
            return header;
        }

        return s;
    };

    @Override
    public String getAppId() {
        return BaseMyApplication.getContext().getString(R.string.app_id);
    }

    @Override
    public String getApplicationID() {
        return "tw.com.beyondplaza.vip";
    }

    @Override
    public String getApplicationVersion() {
        return "2.7.0";
    }

    @Override
    public String getBodyKey() {
        return GetSignatures.getBodySignatures(BaseMyApplication.getContext(), "release");
    }

    @Override
    public String getDeviceUUID() {
        return Utility.getUUID(BaseMyApplication.getContext());
    }

    @Override
    public OkHttpClient.Builder getOkHttpClientBuilder(Context context, OkHttpClient.Builder builder) {
        // The interceptor is attached only when the build is a debug one, and before delegating to
        // super, so the builder that super receives already carries it.
        if (BuildConfigManager.isDebug()) {
            builder.addInterceptor(new NetworkLogInterceptor(BaseMyApplication.getContext(), mRequestHandler));
        }
        return super.getOkHttpClientBuilder(context, builder);
    }

    @Override
    public String getParamsKey() {
        return GetSignatures.getParamsSignatures(BaseMyApplication.getContext(), "release");
    }

}
