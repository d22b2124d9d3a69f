package unnamed;

import android.view.View;

/**
 * A no-argument callback, selected by kind, run on its target. Kinds 2 (BalloonView) and 10
 * (ChainView): an avatar has arrived in the view's BitmapCache, so the view is redrawn.
 */
public final class IndexedCallback implements OnEmptyCallback {
    public final int kind;
    public final Object target;

    public IndexedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2:
            case 10:
                ((View) this.target).invalidate();
                return UnitValue.INSTANCE;
            default:
                return UnitValue.INSTANCE;
        }
    }
}
