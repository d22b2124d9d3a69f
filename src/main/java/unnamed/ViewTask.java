package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.view.Surface;

/**
 * The effect view's two deferred jobs, chosen by kind: 0 is the GL cleanup the service queues on
 * the view's GL thread when it takes the overlay down; 1 is the 60 s cap posted on the main thread
 * once playback starts preparing.
 */
public final class ViewTask implements Runnable {
    public final EffectVideoView view;
    public final int kind;

    public ViewTask(EffectVideoView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EffectVideoView view = this.view;
        switch (kind) {
            case 0: {
                // GL 线程：断开帧回调，删掉程序和纹理；Surface 和 SurfaceTexture 交回主线程一起释放
                // (case 28). Before the player had a Surface, the texture is released here alone.
                SurfaceTexture texture = view.surfaceTexture;
                view.surfaceTexture = null;
                if (texture != null) texture.setOnFrameAvailableListener(null);
                if (view.program != 0) {
                    GLES20.glDeleteProgram(view.program);
                    view.program = 0;
                }
                if (view.textureId != 0) {
                    GLES20.glDeleteTextures(1, new int[]{view.textureId}, 0);
                    view.textureId = 0;
                }
                Surface surface = view.surface;
                view.surface = null;
                if (surface != null && texture != null) {
                    view.handler.post(new MultiTaskRunnable(surface, 28, texture));
                } else if (texture != null) {
                    texture.release();
                }
                return;
            }
            default: {
                // 特效最长放 60 秒：到点还没收起就当播完处理（空消息：不提示，只收起）。
                if (view.released) return;
                view.listener.invoke("");
                return;
            }
        }
    }
}
