package unnamed;

import com.obrono.livehelper.mosquito.MosquitoOverlayService;

/**
 * The mosquito view's callbacks, chosen by kind: 1 a mosquito was smacked, 0 nothing is left on
 * the overlay. The mosquito channel's stats reads the smacked count from sMosquitoTotal, so that
 * is the field counted here and the value the UI hears.
 */
public final class MosquitoEventCallback implements OnEmptyCallback {
    public final MosquitoOverlayService service;
    public final int kind;

    public MosquitoEventCallback(MosquitoOverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        if (this.kind == 1) {
            int smacked = MosquitoOverlayService.sMosquitoTotal + 1;
            MosquitoOverlayService.sMosquitoTotal = smacked;
            EventSender listener = MosquitoOverlayService.sSmackedListener;
            if (listener != null) {
                listener.invoke(Integer.valueOf(smacked));
            }
        } else {
            // 蚊子都没了：撤掉悬浮层、收前台、停服务。
            MosquitoOverlayService mosquitoOverlayService = this.service;
            mosquitoOverlayService.removeOverlay();
            mosquitoOverlayService.stopForegroundCompat();
            mosquitoOverlayService.stopSelf();
        }
        return UnitValue.INSTANCE;
    }
}
