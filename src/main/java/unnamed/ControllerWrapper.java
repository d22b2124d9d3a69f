/*
 * Holds a ControllerHolder and releases it by disposing the controller it holds.
 */
package unnamed;

public final class ControllerWrapper {
    public final ControllerHolder holder;

    public ControllerWrapper(ControllerHolder controllerHolder) {
        this.holder = controllerHolder;
    }

    public final void release() {
        this.holder.controller.dispose();
    }
}
