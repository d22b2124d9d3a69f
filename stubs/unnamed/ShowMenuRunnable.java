/* Stand-in for appcompat ToolbarActionBar's menu invalidator runnable (a multi-kind runnable). */
package unnamed;

public class ShowMenuRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ShowMenuRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
    }
}
