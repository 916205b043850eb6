// Stands in for: the LINE SDK's LineLoginResult (under the app's package name linelogin; the
// registry does not serve com.linecorp.linesdk:linesdk). LINE's sign-in service is not rebuilt.
package linelogin;

import lineapi.LineLoginResultData;

public final class LineLoginResult {
    public enum ResponseCode { SUCCESS, CANCEL, AUTHENTICATION_AGENT_ERROR }

    private final ResponseCode responseCode;
    private final LineLoginResultData successData;
    private final String errorData;

    LineLoginResult(ResponseCode responseCode, LineLoginResultData successData, String errorData) {
        this.responseCode = responseCode;
        this.successData = successData;
        this.errorData = errorData;
    }

    public ResponseCode getResponseCode() {
        return responseCode;
    }

    public LineLoginResultData getSuccessData() {
        return successData;
    }

    /**
     * Gives the raw error string as a plain Object, where the LINE SDK gives a LineApiError.
     */
    public Object getErrorData() {
        return errorData;
    }
}
