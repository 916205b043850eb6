// Stands in for: CameraX's androidx.camera.core.UseCase (the registry does not serve androidx.camera).
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
