package unnamed;

import com.obrono.livehelper.egg.EggOverlayService;

/**
 * The egg view's callbacks, chosen by kind: 1 an egg was picked, 2 an egg broke, 0 nothing is left
 * on the overlay. The statistics go where the egg channel's stats reads them: picked from
 * sEggTotal, broken from sEggPicked.
 */
public final class EggEventCallback implements OnEmptyCallback {
    public final EggOverlayService service;
    public final int kind;

    public EggEventCallback(EggOverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                EggOverlayService.sEggTotal++;
                break;
            case 2:
                EggOverlayService.sEggPicked++;
                break;
            default:
                // 地上什么都没了：撤掉悬浮层、收前台、停服务。
                EggOverlayService eggOverlayService = this.service;
                eggOverlayService.removeOverlay();
                eggOverlayService.stopForegroundCompat();
                eggOverlayService.stopSelf();
                break;
        }
        return UnitValue.INSTANCE;
    }
}
