// Stands in for: the ML Kit common SDK-internal type (in com.google.mlkit.common.sdkinternal,
// called here by its shrunk name i_2) that app.component.ComponentHolder holds; the registry does
// not serve ML Kit. It carries nothing.
package com.google.mlkit.common.sdkinternal;

public class i_2 {
}
