// Stands in for: the LINE SDK's LineLoginApi (under the app's package name linelogin; the registry
// does not serve com.linecorp.linesdk:linesdk). A plain stand-in that the tester drives: the login
// intent names the SDK's activity, which is not here; a reply carrying the extra "line_access_token"
// is a success, one carrying "line_error" a failure, any other a cancel.
package linelogin;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.auth.LineAuthenticationParams;

import lineapi.LineLoginResultData;

public final class LineLoginApi {
    private LineLoginApi() {
    }

    /**
     * The params argument is ignored and only the channel id goes into the intent, unlike the LINE
     * SDK, which also passes on the requested scopes.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent().setClassName(context, "com.linecorp.linesdk.auth.internal.LineAuthenticationActivity")
                .putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data != null && data.getStringExtra("line_access_token") != null) {
            return new LineLoginResult(LineLoginResult.ResponseCode.SUCCESS,
                    new LineLoginResultData(data.getStringExtra("line_access_token")), null);
        }
        if (data != null && data.getStringExtra("line_error") != null) {
            return new LineLoginResult(LineLoginResult.ResponseCode.AUTHENTICATION_AGENT_ERROR, null,
                    data.getStringExtra("line_error"));
        }
        return new LineLoginResult(LineLoginResult.ResponseCode.CANCEL, null, null);
    }
}
