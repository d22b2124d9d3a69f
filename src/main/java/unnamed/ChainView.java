/*
 * Draws a full-screen lock scene: up to 14 tapered, wavy chains fanning out from a central ring,
 * up to six round icons around that ring, the remaining chain count in the middle with a hint
 * below it, and fading floating texts. Each touch-down lowers chains by one and stores the
 * direction from the center to the finger and the time, and onDraw turns that time into a 380 ms
 * shake of the count. It keeps requesting frames while any animation runs. Gradient shaders are
 * cached per geometry, and the icon loader is released when the view leaves its window.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.obrono.livehelper.chain.ChainOverlayService;

import java.util.ArrayList;
import java.util.Random;

public final class ChainView extends View {
    public final int getChains() {
        return this.chains;
    }

    public final CountListener getOnTapped() {
        return this.onTapped;
    }

    public final void setOnTapped(CountListener listener) {
        this.onTapped = listener;
    }

    /**
     * Remaining chain count; touches decrement it but never below zero.
     */
    public int chains;
    /**
     * Called with the new count after each tap that leaves at least one chain.
     */
    public CountListener onTapped;
    public final Paint ringPaint;

    public final Paint ringShadowPaint;
    public final Paint outerRingPaint;
    public final Paint outerShadowPaint;
    public final Paint circleFillPaint;
    public final Paint countTextPaint;

    public final Paint hintTextPaint;
    public final Paint floatingTextPaint;
    public final Paint bitmapPaint;
    public final Paint iconRingPaint;

    public final RectF ringRect;
    public final RectF iconBounds;
    public final Rect bitmapSrcRect;
    public final Path clipPath;

    public float cachedRingSize;
    public float cachedCenterX;
    public float cachedCenterY;
    public float cachedRadius;

    public int unusedCount;
    public final ArrayList floatingTexts;
    public final Random random;
    public final BitmapCache iconLoader;

    /**
     * The link shaders run across a link's thickness in the link's local frame, so they depend
     * only on thickness; the outer ring shader spans the ring's bounding box in view coordinates.
     */
    public LinearGradient ringShaderEven;
    public LinearGradient ringShaderOdd;
    public LinearGradient outerRingShader;

    /**
     * Unit vector from the view center toward the last tap, used as the shake direction; it starts
     * pointing up.
     */
    public float tapOffsetX;
    public float tapOffsetY;
    /**
     * Start of the tap animation in wall-clock ms; 0 means no animation is running.
     */
    public long lastTapTime;
    /**
     * One bitmap key per icon slot; slot k sits at -60 + 60k degrees around the ring, and null
     * slots are skipped.
     */
    public final String[] iconKeys = new String[6];

    public ChainView(ChainOverlayService service) {
        super(service);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.ringPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Both shadow paints use this dark color and are stroked wider under the matching ring, so
        // a dark rim shows on each side of it.
        paint.setColor(Color.argb(235, 16, 18, 22));
        this.ringShadowPaint = paint;

        this.outerRingPaint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Paint.Style.STROKE);

        paint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Paint.Style.STROKE);
        paint.setColor(Color.argb(235, 16, 18, 22));
        this.outerShadowPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(150, 0, 0, 0));
        this.circleFillPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(18f, 0f, 0f, Color.BLACK);
        this.countTextPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.argb(180, 255, 255, 255));
        this.hintTextPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paint.setColor(Color.WHITE);
        this.floatingTextPaint = paint;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        this.bitmapPaint = paint;

        paint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Paint.Style.STROKE);
        paint.setColor(Color.argb(120, 255, 255, 255));
        this.iconRingPaint = paint;

        this.ringRect = new RectF();
        this.iconBounds = new RectF();
        this.bitmapSrcRect = new Rect();
        this.clipPath = new Path();
        this.cachedRingSize = -1f;
        this.cachedCenterX = -1f;
        this.cachedCenterY = -1f;
        this.cachedRadius = -1f;
        this.floatingTexts = new ArrayList(8);
        this.random = new Random();
        this.tapOffsetY = -1f;

        this.iconLoader = new BitmapCache(new IndexedCallback(10, this), "\u94c1\u94fe");
    }

    @Override
    public final void onDetachedFromWindow() {
        this.iconLoader.release();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float centerX = (float) this.getWidth() / 2.0f;
        float centerY = (float) this.getHeight() / 2.0f;
        float size = (float) Math.min(this.getWidth(), this.getHeight());
        // A view that has not been laid out has zero size, so nothing is drawn.
        if (size <= 0f) return;

        canvas.drawColor(Color.argb(110, 0, 0, 0));

        // All sizes scale with the shorter side; for a 1000 x 1000 view the ring radius is 200,
        // the ring stroke is 34, the link thickness is 48 and the link length is 88.
        float radius = size * 0.20f;
        float ringWidth = size * 0.034f;
        float linkThickness = size * 0.048f;

        // gradients depend on the view geometry, so rebuild them only when it changes
        if (this.ringShaderEven == null || this.cachedRingSize != linkThickness || this.cachedCenterX != centerX || this.cachedCenterY != centerY || this.cachedRadius != radius) {
            float halfThickness = linkThickness / 2.0f;

            this.ringShaderEven = new LinearGradient(
                    0.0f, -halfThickness, 0.0f, halfThickness, new int[]{-12170157, -2300692, -6774355, -12894138}, new float[]{
                    0.0f, 0.3F, 0.62F, 1.0F
            }, Shader.TileMode.CLAMP
            );
            this.ringShaderOdd = new LinearGradient(
                    0.0f, -halfThickness, 0.0f, halfThickness, new int[]{-13749447, -5326652, -9472125, -14144463}, new float[]{
                    0.0F, 0.28F, 0.64F, 1.0F
            }, Shader.TileMode.CLAMP
            );
            this.outerRingShader = new LinearGradient(
                    centerX - radius, centerY - radius, centerX + radius, centerY + radius, new int[]{-13947084, -1906191, -7695457, -13552068}, new float[]{
                    0.0f, 0.26f, 0.6f, 1.0f
            }, Shader.TileMode.CLAMP
            );
            this.cachedRingSize = linkThickness;
            this.cachedCenterX = centerX;
            this.cachedCenterY = centerY;
            this.cachedRadius = radius;
        }

        // At most 14 chains are drawn even when the count is higher, while the number text still
        // shows the full count.
        int visibleChains = Math.min(this.chains, 14);
        if (visibleChains > 0) {
            float linkLength = size * 0.088f;
            // Chains run out to 6% past half the diagonal, so they leave the screen even toward
            // the corners; at 1000 x 1000 that is about 749.5, starting at 217, just outside the
            // ring stroke.
            float maxDistance = (float) Math.hypot((float) this.getWidth(), (float) this.getHeight()) / 2.0f * 1.06f;
            float startDistance = ringWidth * 0.5F + radius;

            for (int chain = 0; chain < visibleChains; ++chain) {
                double index = chain;
                // golden-ratio spacing spreads the chains evenly around the lock
                double golden = 0.6180339887498949 * index;
                // Chain 0 points straight up (-pi/2) and chain 1 sits 0.618 of a turn further; the
                // sine term below adds a jitter of at most 0.1 rad.
                double baseAngle = (golden - Math.floor(golden)) * 2.0D * Math.PI + -Math.PI / 2.0D;
                double angle = Math.sin(index * 12.9898D) * 0.1D + baseAngle;
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                float span = maxDistance - startDistance;
                // Clamping keeps the division in progress and the rotation slope finite when the
                // ring nearly fills the view.
                if (span < 1.0f) {
                    span = 1.0f;
                }

                float distance = startDistance;
                int link = 0;
                while (distance < maxDistance) {
                    float progress = MathUtils.clamp((distance - startDistance) / span, 0.0f, 1.0f);
                    // Links shrink linearly to 66% of full size at the far end.
                    float scale = 1.0F - 0.34F * progress;
                    float length = linkLength * scale;
                    double phase = progress * Math.PI;
                    double wave = Math.sin(phase);
                    double amplitude = linkLength;
                    // Each link center follows the ray plus a downward sag of sin(phase) times
                    // 0.55 link lengths, largest midway; this atan2 takes the direction of that
                    // path's derivative, so each link lines up with the curve instead of the
                    // straight ray.
                    double rotation = Math.atan2(
                            Math.cos(phase) * Math.PI * amplitude * 0.550000011920929D / span + sin,
                            cos
                    );
                    double offset = distance;
                    float x = (float) (cos * offset) + centerX;
                    float y = (float) (sin * offset) + centerY + (float) (wave * amplitude * 0.550000011920929D);
                    // every other link is turned sideways
                    boolean odd = link % 2 == 1;
                    float thickness = linkThickness * scale;
                    float strokeWidth = thickness * 0.3F;
                    float halfLength = (odd ? 0.92F * length : length) / 2.0f;
                    float halfThickness = thickness / 2.0F;

                    // Each link is drawn in its own rotated frame centered on the link, which is
                    // why the link shaders can use fixed local coordinates.
                    canvas.save();
                    canvas.translate(x, y);
                    canvas.rotate((float) Math.toDegrees(rotation) + (odd ? 90.0f : 0.0f));

                    RectF rect = this.ringRect;
                    rect.set(-halfLength, -halfThickness, halfLength, halfThickness);

                    // The dark pass goes first at 2.1 times the stroke width, so the gradient
                    // stroke sits inside a dark outline.
                    Paint ring = this.ringShadowPaint;
                    ring.setStrokeWidth(strokeWidth * 2.1f);
                    canvas.drawRoundRect(rect, halfThickness, halfThickness, ring);

                    ring = this.ringPaint;
                    ring.setStrokeWidth(strokeWidth);
                    ring.setShader(odd ? this.ringShaderOdd : this.ringShaderEven);
                    canvas.drawRoundRect(rect, halfThickness, halfThickness, ring);
                    canvas.restore();

                    // Advancing by 70% of the link length makes neighbouring links overlap; in the
                    // 1000 x 1000 case the second link starts at about 278.6.
                    distance = length * 0.7F + distance;
                    ++link;
                }
            }
        }

        Paint fill = this.circleFillPaint;
        // The dark fill stops at the inner edge of the ring stroke, and the same paint backs each
        // icon.
        canvas.drawCircle(centerX, centerY, radius - ringWidth * 0.5f, fill);

        Paint ring = this.outerShadowPaint;
        ring.setStrokeWidth(ringWidth * 1.7F);
        canvas.drawCircle(centerX, centerY, radius, ring);

        ring = this.outerRingPaint;
        ring.setStrokeWidth(ringWidth);
        ring.setShader(this.outerRingShader);
        canvas.drawCircle(centerX, centerY, radius, ring);

        // Icons sit just outside the ring stroke; at 1000 x 1000 the icon radius is 85 and the
        // icon centers are 325.8 from the view center.
        float iconRadius = size * 0.085f;
        float iconDistance = ringWidth * 1.2f + radius + iconRadius;
        for (int slot = 0; slot < 6; ++slot) {
            String key = this.iconKeys[slot];
            if (key != null) {
                Bitmap bitmap = this.iconLoader.get(key);
                // A slot is skipped for this frame whenever get returns null.
                if (bitmap != null) {
                    double angle = slot * 2.0 * Math.PI / 6.0 + -1.0471975511965979;
                    double distance = iconDistance;
                    float iconX = (float) (Math.cos(angle) * distance) + centerX;
                    float iconY = (float) (Math.sin(angle) * distance) + centerY;
                    canvas.drawCircle(iconX, iconY, iconRadius * 1.08F, fill);

                    RectF bounds = this.iconBounds;
                    bounds.set(iconX - iconRadius, iconY - iconRadius, iconX + iconRadius, iconY + iconRadius);
                    Path path = this.clipPath;
                    path.reset();
                    path.addOval(bounds, Path.Direction.CW);
                    // Saving before clipping lets restoreToCount drop the oval clip before the
                    // icon's outline ring is drawn.
                    int saveCount = canvas.save();
                    canvas.clipPath(path);
                    // crop the bitmap to a centered square
                    int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    // A 300 x 200 bitmap gives side 200, left 50 and top 0, so the source
                    // rectangle runs from 50,0 to 250,200.
                    int left = (bitmap.getWidth() - side) / 2;
                    int top = (bitmap.getHeight() - side) / 2;
                    Rect src = this.bitmapSrcRect;
                    src.set(left, top, left + side, side + top);
                    canvas.drawBitmap(bitmap, src, bounds, this.bitmapPaint);
                    canvas.restoreToCount(saveCount);

                    ring = this.iconRingPaint;
                    ring.setStrokeWidth(iconRadius * 0.14f);
                    canvas.drawCircle(iconX, iconY, iconRadius, ring);
                }
            }
        }

        Paint countPaint = this.countTextPaint;
        countPaint.setTextSize(radius);
        float descent = countPaint.descent();
        // Ascent is negative, so this baseline puts the midpoint between ascent and descent on
        // centerY, which centers the digits vertically.
        float baseline = centerY - (countPaint.ascent() + descent) / 2.0f;
        Float tapProgress = null;
        if (this.lastTapTime != 0L) {
            // The tap animation lasts 380 ms and elapsed is its 0 to 1 progress; a negative value
            // from the clock stepping back is clamped to 0, and at 1 the time is cleared so later
            // frames draw the count still.
            float elapsed = (float) (System.currentTimeMillis() - this.lastTapTime) / 380.0F;
            if (elapsed >= 1.0F) {
                this.lastTapTime = 0L;
            } else {
                tapProgress = elapsed < 0.0F ? 0.0F : elapsed;
            }
        }

        if (tapProgress == null) {
            canvas.drawText(String.valueOf(this.chains), centerX, baseline, countPaint);
        } else {
            // damped shake and bounce after a tap
            float decay = (float) Math.exp(tapProgress.floatValue() * -5.5D);
            double phase = tapProgress.floatValue() * 2.0D * Math.PI * 1.6D;
            float shake = 0.045f * size * decay * (float) Math.sin(phase);
            float bounce = decay * 0.16F * (float) Math.cos(phase) + 1.0F;
            int saveCount = canvas.save();
            canvas.translate(this.tapOffsetX * shake + centerX, this.tapOffsetY * shake + centerY);
            canvas.scale(bounce, bounce);
            // The canvas origin is now the shaken center, so the baseline is shifted by -centerY
            // to keep the same vertical placement.
            canvas.drawText(String.valueOf(this.chains), 0.0F, baseline - centerY, countPaint);
            canvas.restoreToCount(saveCount);
            // Requesting the next frame keeps the shake running until elapsed reaches 1.
            this.postInvalidateOnAnimation();
        }

        float hintSize = size * 0.032f;

        Paint hintPaint = this.hintTextPaint;
        hintPaint.setTextSize(hintSize);
        String hint;

        // The hint switches once the count reaches zero and is drawn 0.30 size below the center.
        if (this.chains > 0) {
            hint = "点屏幕破链";
        } else {
            hint = "锁全开了";
        }
        canvas.drawText(hint, centerX, size * 0.30f + centerY, hintPaint);

        ArrayList texts = this.floatingTexts;
        if (!texts.isEmpty()) {
            long now = System.currentTimeMillis();
            int visible = 0;

            int position = 0;
            while (position < texts.size()) {
                FloatingText text = (FloatingText) texts.get(position);

                float textSize = text.textSize;
                // Each floating text lives 900 ms; halfway through, it has risen 1.1 times its
                // text size and its alpha is 127.
                float progress = ((float) (now - text.startTime)) / 900.0f;
                if (progress >= 1.0f) {
                    // Removing without advancing position keeps the next entry from being skipped
                    // after the list shifts.
                    texts.remove(position);
                    continue;
                }
                Paint textPaint = this.floatingTextPaint;
                textPaint.setTextSize(textSize);
                textPaint.setAlpha(MathUtils.clamp((int) ((1.0f - progress) * 255.0F), 0, 255));
                canvas.drawText(text.text, text.x, text.y - progress * textSize * 2.2F, textPaint);
                ++visible;
                ++position;
            }
            // Frames are requested only while some text is still alive; if every text expired this
            // frame, redrawing stops.
            if (visible > 0) {
                this.postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only touch-down counts as a tap, and nothing changes once the count is zero.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && chains > 0) {
            chains -= 1;

            float x = event.getX();
            float y = event.getY();
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;

            float dx = x - cx;
            float dy = y - cy;
            float dist = (float) (Math.hypot(dx, dy));
            // A tap within 1 px of the center has no stable direction, so the shake falls back to
            // straight up.
            if (dist > 1f) {
                tapOffsetX = dx / dist;
                tapOffsetY = dy / dist;
            } else {
                tapOffsetX = 0f;
                tapOffsetY = -1f;
            }
            lastTapTime = System.currentTimeMillis();
            postInvalidateOnAnimation();
            invalidate();

            // Breaking the last chain skips the listener and posts DeferredTask after 420 ms, which is after
            // the 380 ms shake ends.
            if (chains <= 0) {
                postDelayed(new DeferredTask(8, this), 420L);
            } else {
                CountListener listener = onTapped;
                if (listener != null) {
                    listener.invoke(chains);
                }
            }
        }
        // Returning true for every event keeps this view receiving the rest of each gesture.
        return true;
    }
}
