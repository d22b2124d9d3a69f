/*
 * A transparent overlay view where ShinBubble figures drop in at random spots, and a tap either
 * knocks one away or makes it shake with a hint. State lives in two lists: bubbles (state 0 live,
 * 1 hit) and popups of floating text. spawnBubbles adds bubbles, and onSizeChanged spawns a stored
 * pendingCount once the view has a size. onTouchEvent picks the nearest live bubble and calls
 * smack. onDraw animates everything, drops finished items, requests another frame while either
 * list is non-empty, and calls onEmpty when both are empty and nothing is pending.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.obrono.livehelper.shin.ShinOverlayService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * 拍小新视图：点中头部即拍飞，点到其他位置则抖动并提示。
 */
public final class SmackView extends View {

    /**
     * Receives the live-bubble count after every smack and every spawn.
     */
    public CountListener onCount;
    public OnEmptyCallback onSmacked;
    public OnEmptyCallback onEmpty;
    public OnEmptyCallback onManualSmack;
    /**
     * Bubbles still to spawn once the view is sized; onSizeChanged zeroes it, and onEmpty fires
     * only while it is 0.
     */
    public int pendingCount;
    /**
     * State 0 means live and tappable, 1 means hit; onDraw removes a hit bubble 520 ms after its
     * hitTime.
     */
    public final ArrayList<ShinBubble> bubbles = new ArrayList<>(8);
    /**
     * Capped at 12 by addFloatText; onDraw removes each entry 900 ms after its time.
     */
    public final ArrayList<ShinFloatText> popups = new ArrayList<>(12);
    public final Random random = new Random();
    /**
     * Hint shown by the deferred spawn in onSizeChanged.
     */
    public String pendingHint = "";
    /**
     * Opacity that drawBubble applies to all its parts; onDraw sets it per bubble and puts it back
     * to 1 afterwards.
     */
    public float alpha = 1f;

    public final Paint shadowPaint;
    /**
     * Bitmap loaded on first use; drawBubble skips the image whenever it yields null.
     */
    public final LazyValue shinArt;
    public final Paint bitmapPaint;
    public final Rect bitmapRect;
    public final Paint ringPaint;
    public final Paint starPaint;
    public final Paint popupTextPaint;
    public final Paint badgeBackgroundPaint;
    public final Paint badgeTextPaint;
    public final RectF badgeRect;
    public final Path starPath;

    public SmackView(ShinOverlayService service) {
        super(service);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.argb(70, 0, 0, 0));
        shinArt = new LazyValue(new OverlayLambda(service, 2));
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        bitmapRect = new Rect();
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.argb(190, 255, 255, 255));
        // Dashed ring: 12 px drawn, then a 10 px gap.
        ringPaint.setPathEffect(new DashPathEffect(new float[]{12f, 10f}, 0f));
        starPaint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Paint.Style.FILL);
        starPaint.setColor(Color.argb(255, 255, 214, 92));
        popupTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        popupTextPaint.setTextAlign(Paint.Align.CENTER);
        popupTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        popupTextPaint.setShadowLayer(12f, 0f, 0f, Color.BLACK);
        badgeBackgroundPaint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Paint.Style.FILL);
        badgeBackgroundPaint.setColor(Color.argb(200, 0, 0, 0));
        badgeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        badgeTextPaint.setTextAlign(Paint.Align.LEFT);
        badgeTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        badgeTextPaint.setShadowLayer(8f, 0f, 0f, Color.BLACK);
        badgeRect = new RectF();
        starPath = new Path();
        setBackgroundColor(Color.TRANSPARENT);
    }

    private Bitmap getShinArt() {
        return (Bitmap) shinArt.getValue();
    }

    /**
     * Draws one figure around the canvas origin, which onDraw has already moved to the bubble
     * centre. r is the bubble radius, and entering hides the ring.
     */
    public final void drawBubble(Canvas canvas, float r, boolean entering) {
        // 阴影
        shadowPaint.setAlpha(MathUtils.clamp((int) (70f * alpha), 0, 255));
        canvas.drawOval(
                -r * 0.52f, r * 0.92f,
                r * 0.52f, r * 1.12f,
                shadowPaint);
        // 小新图片
        Bitmap bmp = getShinArt();
        if (bmp != null) {
            float targetW = r * 0.68f;
            // Width is 2*targetW = 1.36r and height keeps the bitmap aspect; e.g. r=100 and a
            // 200x300 bitmap give targetH=204 and top=16-112.2=-96.2.
            float targetH = targetW * 2f * bmp.getHeight() / bmp.getWidth();
            float centerY = r * 0.16f - targetH * 0.55f;
            bitmapPaint.setAlpha(MathUtils.clamp((int) (alpha * 255f), 0, 255));
            bitmapRect.set(
                    (int) -targetW, (int) centerY,
                    (int) targetW, (int) (centerY + targetH));
            canvas.drawBitmap(bmp, null, bitmapRect, bitmapPaint);
        }
        // 脉冲光圈（入场动画结束后才显示）
        if (!entering) {
            ringPaint.setColor(Color.argb(200, 255, 255, 255));
            // setAlpha overrides the 200 set just before; 216.75 is 0.85*255, so the ring peaks at
            // alpha 216.
            ringPaint.setAlpha(MathUtils.clamp((int) (alpha * 216.75f), 0, 255));
            ringPaint.setStrokeWidth(r * 0.035f);
            // This circle, centred 0.16r below the bubble centre with radius 0.44r, is the head
            // area that onTouchEvent tests.
            canvas.drawCircle(0f, r * 0.16f, r * 0.44f, ringPaint);
        }
    }

    public final void addFloatText(String text, float x, float y, float size, int color) {
        // Empty text is ignored; past 12 entries the oldest, at index 0, is dropped.
        if (text.length() != 0) {
            ShinFloatText popup = new ShinFloatText(text, System.currentTimeMillis(), x, y, size, color);
            popups.add(popup);
            while (popups.size() > 12) {
                popups.remove(0);
            }
        }
    }

    public final int countUnsmacked() {
        int count = 0;
        for (ShinBubble bubble : bubbles) {
            if (bubble.state == 0) {
                count++;
            }
        }
        return count;
    }

    public final void smack(ShinBubble bubble) {
        // State is set before the callbacks run, so countUnsmacked already leaves this bubble out.
        bubble.state = 1;
        bubble.hitTime = System.currentTimeMillis();
        addFloatText("啪！", bubble.x, bubble.y - bubble.radius * 0.9f, bubble.radius * 0.62f, 0xFFFFD45C);
        if (onSmacked != null) {
            onSmacked.invoke();
        }
        if (onCount != null) {
            onCount.invoke(countUnsmacked());
        }
        postInvalidateOnAnimation();
    }

    /**
     * Adds count bubbles at random spots, each starting 260 ms after the previous one. While
     * either side of the view is 0 it returns without spawning or storing the count.
     */
    public final void spawnBubbles(int count, String hint) {
        float minSide = Math.min(getWidth(), getHeight());
        if (minSide <= 0f) {
            return;
        }
        long now = System.currentTimeMillis();
        // Radius is 13% of the shorter side, e.g. 1080x1920 gives 140.4; centres fall within
        // 16%-84% of the width and 26%-72% of the height.
        float radius = minSide * 0.13f;
        for (int i = 0; i < count; i++) {
            float x = (random.nextFloat() * 0.68f + 0.16f) * getWidth();
            float y = (random.nextFloat() * 0.46f + 0.26f) * getHeight();
            bubbles.add(new ShinBubble(x, y, radius, i * 260L + now));
        }
        if (hint.length() > 0) {
            // The hint is anchored above the bubble that firstOrNull returns, which can be one
            // spawned earlier.
            ShinBubble bubble = (ShinBubble) CollectionUtils.firstOrNull(bubbles);
            if (bubble != null) {
                addFloatText(hint, bubble.x, bubble.y - bubble.radius * 1.5f, bubble.radius * 0.5f, Color.WHITE);
            }
        }
        if (onCount != null) {
            onCount.invoke(countUnsmacked());
        }
        postInvalidateOnAnimation();
    }

    public final CountListener getOnCount() {
        return onCount;
    }

    public final OnEmptyCallback getOnEmpty() {
        return onEmpty;
    }

    public final OnEmptyCallback getOnManualSmack() {
        return onManualSmack;
    }

    public final OnEmptyCallback getOnSmacked() {
        return onSmacked;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        Iterator<ShinBubble> iter = bubbles.iterator();
        while (iter.hasNext()) {
            ShinBubble bubble = iter.next();
            // 520 ms matches the hit animation, so a hit bubble is removed once it has fully
            // faded.
            if (bubble.state == 1 && now - bubble.hitTime >= 520f) {
                iter.remove();
            }
        }
        for (ShinBubble bubble : bubbles) {
            long localTime = now - bubble.startTime;
            // A bubble whose staggered start is still ahead is not drawn yet.
            if (localTime < 0L) {
                continue;
            }
            float r = bubble.radius;
            long hitElapsed = now - bubble.hitTime;
            // Adding startTime%360 puts bubbles out of phase; idle drift is 6% of r sideways and
            // 2% vertically.
            double t = bubble.startTime % 360L + localTime;
            float floatX = (float) Math.sin(t / 260.0) * r * 0.06f;
            float floatY = (float) Math.sin(t / 320.0) * r * 0.02f;

            // 点到头部以外时左右抖动
            float shakeX;
            long tt = bubble.touchTime;
            long shakeTime = now - tt;
            // touchTime 0 means the bubble was never mis-tapped. The shake lasts 700 ms and its
            // 0.1r amplitude shrinks linearly, e.g. 0.05r at 350 ms.
            if (tt > 0L && shakeTime < 700f) {
                float freq = shakeTime;
                shakeX = (float) Math.sin(shakeTime / 40.0) * r * 0.1f * (1f - freq / 700f);
            } else {
                shakeX = 0f;
            }

            if (bubble.state == 0) {
                // 入场动画：从下方落入并缩放回弹
                float settle = MathUtils.clamp(localTime / 420f, 0f, 1f);
                float local = 1f - settle;
                float drop = local * local;
                alpha = settle > 1f ? 1f : settle;
                // 缩放 0.72 → 1.0，中途略微回弹
                float bounce = (float) Math.sin(settle * Math.PI) * 0.07f + (0.28f * settle + 0.72f);
                canvas.save();
                canvas.translate(bubble.x + floatX + shakeX, 1.5f * r * drop + (bubble.y + floatY));
                canvas.scale(bounce, bounce);
                drawBubble(canvas, r, settle < 1f);
                canvas.restore();
            } else {
                // Over 520 ms a hit figure fades out, turns up to 28 degrees and grows to 1.25x,
                // without sideways drift or shake.
                float hitProgress = MathUtils.clamp(hitElapsed / 520f, 0f, 1f);
                float bubbleAlpha = alpha = 1f - hitProgress;
                // The sine term first pulls the figure slightly down (about -0.02r at progress
                // 0.1). Lift is 0.2r at 0.5 and reaches 1.5r at the end.
                float lift = 1.5f * r * hitProgress - 0.55f * r * (float) Math.sin(hitProgress * Math.PI);
                canvas.save();
                canvas.translate(bubble.x, floatY + bubble.y - lift);
                canvas.rotate(28f * hitProgress);
                float scale = 0.25f * hitProgress + 1f;
                canvas.scale(scale, scale);
                drawBubble(canvas, r, false);
                canvas.restore();

                // 星星粒子（3 个小星飞溅）
                float starCy = bubble.y - 0.95f * r;
                starPaint.setAlpha(MathUtils.clamp((int) (bubbleAlpha * 255f), 0, 255));
                // Three stars sit at -90 degrees and ±0.85 rad from it, moving from 0.35r to 1.1r
                // out from a point 0.95r above the centre. They fade with the figure.
                for (int i = 0; i < 3; i++) {
                    double ang = (i - 1) * 0.85 + -Math.PI / 2.0;
                    float starStrength = (0.75f * hitProgress + 0.35f) * r;
                    float sx = (float) Math.cos(ang) * starStrength + bubble.x;
                    float sy = (float) Math.sin(ang) * starStrength + starCy;
                    drawStar(canvas, sx, sy, 0.16f * r, starPaint);
                }
            }
            alpha = 1f;
        }

        int index = 0;
        // The index only advances when nothing is removed, so removal skips no entry.
        while (index < popups.size()) {
            ShinFloatText popup = popups.get(index);
            float textSize = popup.size;
            // Each popup rises by twice its text size over 900 ms while fading to 0.
            float anim = (now - popup.time) / 900f;
            if (anim >= 1f) {
                popups.remove(index);
                continue;
            }
            popupTextPaint.setTextSize(textSize);
            popupTextPaint.setColor(popup.color);
            popupTextPaint.setAlpha(MathUtils.clamp((int) ((1f - anim) * 255f), 0, 255));
            canvas.drawText(popup.text, popup.x, popup.y - anim * textSize * 2f, popupTextPaint);
            index++;
        }

        // ── 左上角驻场 badge：'小新 N 个'
        int remaining = countUnsmacked();
        if (remaining > 0) {
            float dp = getResources().getDisplayMetrics().density;
            float textSize = 15f * dp;
            badgeTextPaint.setTextSize(textSize);
            String text = "小新 " + remaining + " 个";
            float padH = 12f * dp;
            float bgX = dp * 14f;
            float bgY = dp * 14f;
            float bgW = padH * 2f + badgeTextPaint.measureText(text);
            // Height is the text size plus 7 dp above and below; a corner radius of half the
            // height makes a pill shape.
            float bgH = 7f * dp * 2f + textSize;
            badgeRect.set(bgX, bgY, bgW + bgX, bgY + bgH);
            float radius = bgH / 2f;
            canvas.drawRoundRect(badgeRect, radius, radius, badgeBackgroundPaint);
            badgeTextPaint.setColor(Color.WHITE);
            badgeTextPaint.setAlpha(240);
            Paint.FontMetrics fm = badgeTextPaint.getFontMetrics();
            // ascent is negative, so this puts the text's visual middle on the badge's middle.
            float baseline = (badgeRect.top + badgeRect.bottom) / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, bgX + padH, baseline, badgeTextPaint);
        }

        // No new frame is requested once both lists are empty, which ends the draw loop.
        if (bubbles.isEmpty() && popups.isEmpty()) {
            if (pendingCount == 0 && onEmpty != null) {
                onEmpty.invoke();
            }
            return;
        }
        postInvalidateOnAnimation();
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        int count = pendingCount;
        if (count > 0 && width > 0 && height > 0) {
            pendingCount = 0;
            spawnBubbles(count, pendingHint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float tx = event.getX();
            float ty = event.getY();
            ShinBubble target = null;
            float best = Float.MAX_VALUE;
            // Picks the live bubble whose centre is nearest the tap, within 1.25r.
            for (ShinBubble bubble : bubbles) {
                if (bubble.state == 0) {
                    float dist = (float) Math.hypot(tx - bubble.x, ty - bubble.y);
                    if (dist <= bubble.radius * 1.25f && dist < best) {
                        target = bubble;
                        best = dist;
                    }
                }
            }
            if (target != null) {
                float r = target.radius;
                float headR = r * 0.44f;
                float headCy = r * 0.16f + target.y;
                float distToHead = (float) Math.hypot(event.getX() - target.x, event.getY() - headCy);
                // The head zone is the ring circle widened by 15%. With r=100 at (500,500) it is
                // centred at (500,516) with radius 50.6. A tap at (500,560) smacks; one at
                // (500,610) is in range but shakes and shows a hint.
                if (!(distToHead <= headR * 1.15f)) {
                    target.touchTime = System.currentTimeMillis();
                    addFloatText("往屁股拍", target.x, target.y - r * 1.2f, r * 0.42f, 0xFFFF9E9E);
                    postInvalidateOnAnimation();
                    return true;
                }
                smack(target);
                // onManualSmack fires only for taps, after smack has already sent onSmacked and
                // onCount.
                if (onManualSmack != null) {
                    onManualSmack.invoke();
                }
            }
        }
        return true;
    }

    public final void setOnCount(CountListener callback) {
        onCount = callback;
    }

    public final void setOnEmpty(OnEmptyCallback callback) {
        onEmpty = callback;
    }

    public final void setOnManualSmack(OnEmptyCallback callback) {
        onManualSmack = callback;
    }

    public final void setOnSmacked(OnEmptyCallback callback) {
        onSmacked = callback;
    }

    /**
     * Ten vertices alternate between outerR and 0.44*outerR every 36 degrees, starting straight
     * up, which gives a five-point star.
     */
    private void drawStar(Canvas canvas, float cx, float cy, float outerR, Paint paint) {
        starPath.reset();
        float innerR = 0.44f * outerR;
        for (int i = 0; i < 10; i++) {
            float r = i % 2 == 0 ? outerR : innerR;
            double angle = i * Math.PI / 5.0 + -Math.PI / 2.0;
            float x = (float) Math.cos(angle) * r + cx;
            float y = (float) Math.sin(angle) * r + cy;
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
        canvas.drawPath(starPath, paint);
    }
}
