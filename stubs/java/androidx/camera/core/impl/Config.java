// Stands in for: CameraX's androidx.camera.core.impl.Config (the registry does not serve
// androidx.camera). The type of a set of capture options.
package androidx.camera.core.impl;

public interface Config {
}
