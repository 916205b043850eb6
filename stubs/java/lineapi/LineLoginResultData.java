// Stands in for: the LINE SDK's login result data (under the app's package name lineapi; the
// registry does not serve com.linecorp.linesdk:linesdk). Carries the access token handed back.
package lineapi;

public final class LineLoginResultData {
    private final AccessToken accessToken;

    public LineLoginResultData(String token) {
        this.accessToken = new AccessToken(token);
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public static final class AccessToken {
        private final String tokenString;

        AccessToken(String tokenString) {
            this.tokenString = tokenString;
        }

        public String getTokenString() {
            return tokenString;
        }
    }
}
