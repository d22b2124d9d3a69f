package unnamed;

import com.obrono.livehelper.prompt.PromptOverlayService;

/**
 * The prompt view's empty callback (kind 14): the last card has gone, so the overlay is removed,
 * the foreground state dropped and the service stopped.
 */
public final class EmptyCallback implements OnEmptyCallback {
    public final int kind;
    public final PromptOverlayService service;

    public EmptyCallback(int kind, PromptOverlayService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        // 提示都消失了：撤掉悬浮窗、收前台、停服务。
        PromptOverlayService promptOverlayService = this.service;
        promptOverlayService.removeOverlay();
        promptOverlayService.stopForegroundNotification();
        promptOverlayService.stopSelf();
        return UnitValue.INSTANCE;
    }
}
