// Stands in for: CameraX's androidx.camera.core.impl.Quirk (the registry does not serve
// androidx.camera). A marker for a device-specific workaround.
package androidx.camera.core.impl;

public interface Quirk {
}
