// Stands in for: the LINE SDK's com.linecorp.linesdk.auth.LineAuthenticationParams (the registry
// does not serve com.linecorp.linesdk:linesdk). Holds the requested scopes; the scope type is the
// caller's, since the SDK's Scope class is not here.
package com.linecorp.linesdk.auth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LineAuthenticationParams {
    private final List<?> scopes;

    private LineAuthenticationParams(List<?> scopes) {
        this.scopes = scopes;
    }

    public List<?> getScopes() {
        return scopes;
    }

    public static final class Builder {
        private List<?> scopes = Collections.emptyList();

        public Builder scopes(List<?> scopes) {
            this.scopes = new ArrayList<>(scopes);
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(scopes);
        }
    }
}
