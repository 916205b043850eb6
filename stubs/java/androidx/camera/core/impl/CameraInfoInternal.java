// Stands in for: CameraX's androidx.camera.core.impl.CameraInfoInternal (the registry does not
// serve androidx.camera). The stand-in has no camera to describe.
package androidx.camera.core.impl;

public interface CameraInfoInternal {
}
