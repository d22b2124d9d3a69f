package unnamed;

import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import com.obrono.livehelper.effect.EffectOverlayService;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 特效视频层：MediaPlayer 把画面解到 SurfaceTexture 上，GL 线程每来一帧就用外部纹理画一个
 * 四边形，按 config 抠色（keyColor/similarity/smoothness）并按 fit/scale/posX/posY/rotation 摆放。
 *
 * <p>The SurfaceTexture is made on the GL thread when the EGL surface is created and handed to the
 * main thread (MultiTaskRunnable case 20), which creates the MediaPlayer onto it. Errors from any
 * thread go through reportError to the listener on the main thread (case 21); playback completion
 * and the 60 s cap ({@link ViewTask} 1) tell the listener with an empty message. The service stops
 * and releases the player and queues {@link ViewTask} 0 for the GL cleanup.</p>
 */
public final class EffectVideoView extends GLSurfaceView implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public static final String VERTEX_SHADER =
            "uniform mat4 uMvp;\n"
            + "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\n"
            + "attribute vec4 aTexCoord;\n"
            + "varying vec2 vTexCoord;\n"
            + "void main() {\n"
            + "    gl_Position = uMvp * aPosition;\n"
            + "    vTexCoord = (uTexMatrix * aTexCoord).xy;\n"
            + "}\n";

    /**
     * Chroma key in the CbCr plane, so darker and lighter shades of the key colour are keyed alike:
     * a pixel nearer to the key than similarity is transparent, one farther than similarity +
     * smoothness is opaque, and the band between fades. Output is premultiplied for the
     * translucent surface.
     */
    public static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uTexture;\n"
            + "uniform float uChroma;\n"
            + "uniform vec3 uKeyColor;\n"
            + "uniform float uSimilarity;\n"
            + "uniform float uSmoothness;\n"
            + "varying vec2 vTexCoord;\n"
            + "vec2 chromaOf(vec3 c) {\n"
            + "    return vec2(-0.169 * c.r - 0.331 * c.g + 0.5 * c.b, 0.5 * c.r - 0.419 * c.g - 0.081 * c.b);\n"
            + "}\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(uTexture, vTexCoord);\n"
            + "    float alpha = 1.0;\n"
            + "    if (uChroma > 0.5) {\n"
            + "        float keyDistance = length(chromaOf(color.rgb) - chromaOf(uKeyColor));\n"
            + "        alpha = clamp((keyDistance - uSimilarity) / max(uSmoothness, 0.0001), 0.0, 1.0);\n"
            + "    }\n"
            + "    gl_FragColor = vec4(color.rgb * alpha, alpha);\n"
            + "}\n";

    /** x, y, u, v per corner, as a triangle strip; the top of the quad (y -1) takes the top of the frame (v 1). */
    public static final float[] QUAD = {
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
    };

    public final EffectConfig config;
    public final CountListener listener;
    /** 主线程 Handler：交接 SurfaceTexture、报错、60 秒任务都从这里走。 */
    public final Handler handler;
    /** Set by the service before it tears the view down; nothing is started or reported afterwards. */
    public volatile boolean released;
    public MediaPlayer mediaPlayer;
    /** The player's output, made from surfaceTexture on the main thread. */
    public Surface surface;

    // GL thread state.
    public SurfaceTexture surfaceTexture;
    public int textureId;
    public int program;
    public int positionHandle;
    public int texCoordHandle;
    public int mvpHandle;
    public int texMatrixHandle;
    public int textureHandle;
    public int chromaHandle;
    public int keyColorHandle;
    public int similarityHandle;
    public int smoothnessHandle;
    public int surfaceWidth;
    public int surfaceHeight;
    /** Whether updateTexImage has latched a frame yet; before that the texture holds nothing. */
    public boolean frameLatched;
    public final float[] texMatrix = new float[16];
    public final float[] projection = new float[16];
    public final float[] model = new float[16];
    public final float[] mvp = new float[16];
    public final FloatBuffer quad;

    /** Set on the player's thread, read on the GL thread. */
    public volatile int videoWidth;
    public volatile int videoHeight;
    /** Guarded by this: a new frame waits in surfaceTexture. */
    public boolean frameAvailable;

    public EffectVideoView(EffectOverlayService service, EffectConfig config, CountListener listener) {
        super(service);
        this.config = config;
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
        quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quad.put(QUAD).position(0);
        Matrix.setIdentityM(texMatrix, 0);
        setEGLContextClientVersion(2);
        // 带 alpha 的 EGL 配置 + 透明 Surface，抠掉的像素才能透出下面的应用。
        setEGLConfigChooser(8, 8, 8, 8, 0, 0);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
        setRenderer(this);
        // 只在有新帧（或尺寸变了）时画。
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** Hands message to the listener on the main thread; callable from any thread. */
    public void reportError(String message) {
        if (released) return;
        handler.post(new MultiTaskRunnable(this, 21, message));
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        synchronized (this) {
            frameAvailable = true;
        }
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
        program = buildProgram();
        if (program == 0) {
            reportError("特效画不出来：着色器编译失败");
            return;
        }
        positionHandle = GLES20.glGetAttribLocation(program, "aPosition");
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoord");
        mvpHandle = GLES20.glGetUniformLocation(program, "uMvp");
        texMatrixHandle = GLES20.glGetUniformLocation(program, "uTexMatrix");
        textureHandle = GLES20.glGetUniformLocation(program, "uTexture");
        chromaHandle = GLES20.glGetUniformLocation(program, "uChroma");
        keyColorHandle = GLES20.glGetUniformLocation(program, "uKeyColor");
        similarityHandle = GLES20.glGetUniformLocation(program, "uSimilarity");
        smoothnessHandle = GLES20.glGetUniformLocation(program, "uSmoothness");

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        // 播放器在主线程上建（case 20）。
        if (!released) handler.post(new MultiTaskRunnable(this, 20, surfaceTexture));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        surfaceWidth = width;
        surfaceHeight = height;
        // Pixel coordinates with y pointing down, like the screen.
        Matrix.orthoM(projection, 0, 0f, width, height, 0f, -1f, 1f);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        boolean update;
        synchronized (this) {
            update = frameAvailable;
            frameAvailable = false;
        }
        SurfaceTexture texture = surfaceTexture;
        if (update && texture != null) {
            texture.updateTexImage();
            texture.getTransformMatrix(texMatrix);
            frameLatched = true;
        }
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        int width = videoWidth;
        int height = videoHeight;
        if (program == 0 || !frameLatched || width <= 0 || height <= 0) return;

        placeVideo(width, height);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(textureHandle, 0);
        GLES20.glUniformMatrix4fv(mvpHandle, 1, false, mvp, 0);
        GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);
        int key = config.keyColor;
        GLES20.glUniform1f(chromaHandle, config.chroma ? 1f : 0f);
        GLES20.glUniform3f(keyColorHandle, ((key >> 16) & 0xFF) / 255f, ((key >> 8) & 0xFF) / 255f, (key & 0xFF) / 255f);
        GLES20.glUniform1f(similarityHandle, config.similarity);
        GLES20.glUniform1f(smoothnessHandle, config.smoothness);

        quad.position(0);
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(positionHandle);
        quad.position(2);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(texCoordHandle);
    }

    /**
     * Sets mvp for a videoWidth x videoHeight clip on the current surface. "fill" stretches it over
     * the screen, "cover" fills the screen keeping the aspect ratio, "contain" shows it whole in the
     * middle, anything else ("custom") shows it whole times scale, centred at posX/posY of the screen.
     * Then it turns by rotation degrees clockwise about its centre.
     */
    public void placeVideo(int videoWidth, int videoHeight) {
        float width = surfaceWidth;
        float height = surfaceHeight;
        int rotation = config.rotation;
        // 转到 90°/270° 附近时，视频在屏幕上占的宽高对调。
        boolean sideways = (rotation + 45) / 90 % 2 == 1;
        float shownWidth = sideways ? videoHeight : videoWidth;
        float shownHeight = sideways ? videoWidth : videoHeight;
        float centerX = width / 2f;
        float centerY = height / 2f;
        float drawWidth;
        float drawHeight;
        String fit = config.fit;
        if ("fill".equals(fit)) {
            drawWidth = sideways ? height : width;
            drawHeight = sideways ? width : height;
        } else if ("cover".equals(fit)) {
            float factor = Math.max(width / shownWidth, height / shownHeight);
            drawWidth = videoWidth * factor;
            drawHeight = videoHeight * factor;
        } else if ("contain".equals(fit)) {
            float factor = Math.min(width / shownWidth, height / shownHeight);
            drawWidth = videoWidth * factor;
            drawHeight = videoHeight * factor;
        } else {
            float factor = Math.min(width / shownWidth, height / shownHeight) * config.scale;
            drawWidth = videoWidth * factor;
            drawHeight = videoHeight * factor;
            centerX = config.posX * width;
            centerY = config.posY * height;
        }
        Matrix.setIdentityM(model, 0);
        Matrix.translateM(model, 0, centerX, centerY, 0f);
        Matrix.rotateM(model, 0, rotation, 0f, 0f, 1f);
        Matrix.scaleM(model, 0, drawWidth / 2f, drawHeight / 2f, 1f);
        Matrix.multiplyMM(mvp, 0, projection, 0, model, 0);
    }

    /** Compiles and links the two shaders; 0 when either fails (the log says why). */
    public int buildProgram() {
        int vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        if (vertexShader == 0 || fragmentShader == 0) return 0;
        int linked = GLES20.glCreateProgram();
        GLES20.glAttachShader(linked, vertexShader);
        GLES20.glAttachShader(linked, fragmentShader);
        GLES20.glLinkProgram(linked);
        // The program keeps the compiled shaders; these names are no longer needed.
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        int[] status = new int[1];
        GLES20.glGetProgramiv(linked, GLES20.GL_LINK_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w("EffectOverlay", "着色器链接失败：" + GLES20.glGetProgramInfoLog(linked));
            GLES20.glDeleteProgram(linked);
            return 0;
        }
        return linked;
    }

    public int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.w("EffectOverlay", "着色器编译失败：" + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
