package unnamed;

import com.obrono.livehelper.shin.ShinOverlayService;

/**
 * The shin view's callbacks, chosen by kind: 0 a sprite was smacked, 1 nothing is left on the
 * overlay. The shin channel's stats reads the smacked count from hitCount, so that is the field
 * counted here and the value the UI hears (through emptyListener, the service's onStats sender).
 */
public final class ShinViewCallback implements OnEmptyCallback {
    public final ShinOverlayService service;
    public final int kind;

    public ShinViewCallback(ShinOverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 0) {
            int smacked = ShinOverlayService.hitCount + 1;
            ShinOverlayService.hitCount = smacked;
            EventSender listener = ShinOverlayService.emptyListener;
            if (listener != null) {
                listener.invoke(Integer.valueOf(smacked));
            }
        } else {
            // 小新都拍走了：撤掉悬浮窗、收前台、停服务。
            ShinOverlayService shinOverlayService = this.service;
            shinOverlayService.removeOverlay();
            shinOverlayService.stopForegroundNotification();
            shinOverlayService.stopSelf();
        }
        return UnitValue.INSTANCE;
    }
}
