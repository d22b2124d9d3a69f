package unnamed;

import android.graphics.BitmapFactory;

import com.obrono.livehelper.shin.ShinOverlayService;
import com.obrono.livehelper.tv.R;

/**
 * A deferred job of an overlay service, chosen by kind. Kind 2 (the initializer of [SmackView]'s
 * shinArt) decodes the 小新 sprite image from the app's resources; when it cannot be decoded the
 * result is null and the view draws no sprite image.
 */
public final class OverlayLambda implements OnEmptyCallback {
    public final ShinOverlayService service;
    public final int kind;

    public OverlayLambda(ShinOverlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                return BitmapFactory.decodeResource(this.service.getResources(), R.drawable.shin_sprite);
            default:
                return null;
        }
    }
}
