package unnamed;

import com.obrono.livehelper.mosquito.MosquitoOverlayService;

/**
 * A no-argument callback chosen by kind. Kind 6: a tap on the mosquito overlay missed. The
 * mosquito channel's stats reads the missed count from sMosquitoSmacked, so that is the field
 * counted here and the value the UI hears.
 */
public final class ActionAdapter implements OnEmptyCallback {
    public final int kind;
    public final Object target;

    public ActionAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Only kind 6 (a miss on the mosquito overlay) is used.
        int missed = MosquitoOverlayService.sMosquitoSmacked + 1;
        MosquitoOverlayService.sMosquitoSmacked = missed;
        EventSender listener = MosquitoOverlayService.sMissListener;
        if (listener != null) {
            listener.invoke(Integer.valueOf(missed));
        }
        return UnitValue.INSTANCE;
    }
}
