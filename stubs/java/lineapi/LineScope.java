// Stands in for: the LINE SDK's Scope (under the app's package name lineapi; the registry does not
// serve com.linecorp.linesdk:linesdk). Only the scope the app asks for.
package lineapi;

public enum LineScope {
    PROFILE
}
