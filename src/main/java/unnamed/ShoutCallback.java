package unnamed;

import com.obrono.livehelper.balloon.BalloonOverlayService;

/**
 * What the balloon does when it hears something, selected by kind: 0 a loud shout (from the
 * detector's capture thread), 1 the word 「炸」 recognised (WordBubbleHost). Either pops one balloon
 * on the main thread. In word mode a shout alone does not count: only the word does.
 */
public final class ShoutCallback implements OnEmptyCallback {
    public final BalloonOverlayService service;
    public final int kind;

    public ShoutCallback(BalloonOverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        BalloonOverlayService service = this.service;
        switch (this.kind) {
            case 0:
                service.mainHandler.post(() -> {
                    if (!service.wordMode) service.pop(true);
                });
                return UnitValue.INSTANCE;
            case 1:
                service.mainHandler.post(() -> service.pop(true));
                return UnitValue.INSTANCE;
            default:
                return UnitValue.INSTANCE;
        }
    }
}
