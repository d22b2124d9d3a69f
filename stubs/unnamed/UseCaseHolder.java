/* Stand-in for the CameraX object holding the androidx.camera.core.UseCase whose target rotation CallbackAdapter kind 7 sets. */
package unnamed;

public final class UseCaseHolder {
    public CameraUseCase useCase;
}
