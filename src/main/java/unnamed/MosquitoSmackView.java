/*
 * A transparent overlay view that animates a swarm of mosquitoes the user can tap to smack.
 * spawnBubbles adds Bubble records with staggered start times. Each onDraw steps their motion,
 * draws their entry or squish animation, then the text popups and a count badge, and keeps
 * requesting frames until both lists are empty. A touch that hits a live mosquito goes through
 * smack, which marks it and notifies the listeners; onDraw removes it 480 ms later. alphaScale is
 * shared state: onDraw sets it per bubble, setScaledAlpha reads it inside drawMosquito, and it is
 * reset to 1 after each bubble.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.obrono.livehelper.mosquito.MosquitoOverlayService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class MosquitoSmackView extends View {
    /**
     * Bubble records: state 0 is alive (moving, tappable, counted) and state 1 is smacked; onDraw
     * removes smacked ones 480 ms after their smackTime.
     */
    public final ArrayList bubbles = new ArrayList<>(12);
    /**
     * FloatText popups; addPopup keeps at most 12 by dropping the oldest, and onDraw removes each
     * one 900 ms after its start time.
     */
    public final ArrayList popups = new ArrayList<>(12);

    public final Random random = new Random();
    /**
     * Zero means no previous frame, so onDraw steps the next frame by 16 ms instead of the gap
     * since the last session; onDraw writes 0 back when the view empties.
     */
    public long lastFrameTime;

    /**
     * A deferred spawn: onSizeChanged spawns a positive pendingCount with this label once the view
     * has a positive size, and a nonzero count also stops onDraw from firing onEmpty.
     */
    public String pendingLabel = "";
    public int pendingCount;

    /**
     * Invoked from onDraw when no bubbles or popups remain and nothing is pending.
     */
    public OnEmptyCallback onEmptyListener;
    /**
     * Invoked on a touch-down that hits nothing while at least one mosquito is alive.
     */
    public OnEmptyCallback onMissListener;
    /**
     * Invoked only for touch smacks, after smack has already fired onSmacked and onCount.
     */
    public OnEmptyCallback onManualSmackListener;
    public OnEmptyCallback onSmackedListener;
    /**
     * Receives the alive count after every spawn and every smack.
     */
    public CountListener onCountListener;

    /**
     * Multiplier applied by setScaledAlpha to each paint's base alpha; used to fade whole
     * mosquitoes in and out.
     */
    public float alphaScale = 1.0f;

    public final Paint bodyPaint;
    public final Paint outlinePaint;
    public final Paint stripePaint;
    public final Paint wingFillPaint;
    public final Paint wingStrokePaint;
    public final Paint eyePaint;
    public final Paint antennaPaint;
    public final Paint legPaint;
    public final Paint splatPaint;
    public final Paint popupTextPaint;
    public final Paint badgeBackgroundPaint;
    public final Paint badgeTextPaint;
    public final RectF badgeRect;
    public final RectF bodyRect;

    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG and typeface style 1 is bold; -16777216 is opaque black for
     * the text shadows. Stroke widths are left unset here because drawMosquito sets them per call
     * from the mosquito size, and background 0 makes the view transparent.
     */
    public MosquitoSmackView(MosquitoOverlayService service) {
        super(service);

        bodyPaint = new Paint(1);
        bodyPaint.setStyle(Paint.Style.FILL);
        bodyPaint.setColor(Color.argb(255, 58, 52, 48));

        outlinePaint = new Paint(1);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(Color.argb(200, 24, 20, 18));

        stripePaint = PaintFactory.create(1, Paint.Style.STROKE);
        stripePaint.setStrokeCap(Paint.Cap.ROUND);
        stripePaint.setColor(Color.argb(170, 226, 220, 210));

        wingFillPaint = PaintFactory.create(1, Paint.Style.FILL);
        wingFillPaint.setColor(Color.argb(120, 255, 255, 255));

        wingStrokePaint = PaintFactory.create(1, Paint.Style.STROKE);
        wingStrokePaint.setColor(Color.argb(150, 230, 240, 255));

        eyePaint = PaintFactory.create(1, Paint.Style.FILL);
        eyePaint.setColor(Color.argb(255, 32, 28, 26));

        antennaPaint = new Paint(1);
        antennaPaint.setStyle(Paint.Style.STROKE);
        antennaPaint.setStrokeCap(Paint.Cap.ROUND);
        antennaPaint.setColor(Color.argb(230, 40, 34, 30));

        legPaint = new Paint(1);
        legPaint.setStyle(Paint.Style.STROKE);
        legPaint.setStrokeCap(Paint.Cap.ROUND);
        legPaint.setColor(Color.argb(200, 40, 36, 32));

        splatPaint = PaintFactory.create(1, Paint.Style.FILL);
        splatPaint.setColor(Color.argb(220, 214, 48, 48));

        popupTextPaint = new Paint(1);
        popupTextPaint.setTextAlign(Paint.Align.CENTER);
        popupTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        popupTextPaint.setShadowLayer(12.0f, 0.0f, 0.0f, -16777216);

        badgeBackgroundPaint = PaintFactory.create(1, Paint.Style.FILL);
        badgeBackgroundPaint.setColor(Color.argb(200, 0, 0, 0));

        badgeTextPaint = new Paint(1);
        badgeTextPaint.setTextAlign(Paint.Align.LEFT);
        badgeTextPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
        badgeTextPaint.setShadowLayer(8.0f, 0.0f, 0.0f, -16777216);

        badgeRect = new RectF();
        bodyRect = new RectF();
        setBackgroundColor(0);
    }

    /**
     * Uses the same angle plus wobble as the motion step in onDraw, so the drawn heading follows
     * the travel direction. The wobble is up to 0.22 rad with a period of about 565 ms. The +90 is
     * needed because drawMosquito puts the head toward -y: with canvas rotation 90, the point (0,
     * -1) maps to (1, 0), so heading 0 faces +x.
     */
    public static float computeRotation(Bubble bubble, long now) {
        float wobble = (float) Math.sin(now / 90.0 + bubble.phase) * 0.22f;
        float headingRad = bubble.angle + wobble;
        return (float) Math.toDegrees(headingRad) + 90.0f;
    }

    /**
     * Draws in local coordinates, with the origin at the body and the head toward -y; the caller
     * must already have translated, rotated and scaled the canvas. sizePx is the bubble radius.
     * Wing spread swings between 18 and 44 degrees about every 56 ms, and wingStretch puts the
     * wing tips between 0.2 and 0.4 sizePx above the origin. Draw order is wings, legs, body,
     * stripes, head, eye, antenna, so later parts cover earlier ones.
     */
    public final void drawMosquito(Canvas canvas, Bubble bubble, float sizePx, long now) {
        float wingSpread = Math.abs((float) Math.sin(now / 18.0)) * 26.0f + 18.0f;
        float wingStretch = 0.3f + ((float) Math.sin((now / 22.0) + bubble.phase)) * 0.1f;

        int[] wingSides = {-1, 1};
        for (int i = 0; i < 2; i++) {
            int side = wingSides[i];
            // Each wing gets its own save/restore so the second wing's rotation does not stack on
            // the first.
            canvas.save();
            canvas.rotate(side < 0 ? -wingSpread : wingSpread);
            Paint wingFillPaint = this.wingFillPaint;
            setScaledAlpha(wingFillPaint, 120);
            Paint wingStrokePaint = this.wingStrokePaint;
            wingStrokePaint.setStrokeWidth(sizePx * 0.02f);
            setScaledAlpha(wingStrokePaint, 150);

            float wingCx = side * sizePx * 0.06f;
            float wingCy = -sizePx * wingStretch;
            float wingRx = sizePx * 0.07f;
            float wingBottom = sizePx * 0.10f;
            canvas.drawOval(wingCx - wingRx, wingCy, wingCx + wingRx, wingBottom, wingFillPaint);
            canvas.drawOval(wingCx - wingRx, wingCy, wingCx + wingRx, wingBottom, wingStrokePaint);
            canvas.restore();
        }

        Paint legPaint = this.legPaint;
        legPaint.setStrokeWidth(sizePx * 0.025f);
        setScaledAlpha(legPaint, 200);
        // Even i draws on the left (-1), odd i on the right; the integer i / 2 gives pairs 0, 1, 2
        // from head to tail. For idx 2 a leg runs from (±0.06, 0.12) to (±0.22, 0.34) times
        // sizePx, so rear legs are shorter sideways and reach lower.
        for (int i = 0; i < 6; i++) {
            float sideFactor = i % 2 == 0 ? -1.0f : 1.0f;
            float idx = i / 2;
            float x1 = sizePx * sideFactor * 0.06f;
            float y1 = (-sizePx) * 0.1f + sizePx * idx * 0.11f;
            float x2 = sizePx * sideFactor * (0.34f - idx * 0.06f);
            float y2 = sizePx * (0.02f + idx * 0.16f);
            canvas.drawLine(x1, y1, x2, y2, legPaint);
        }

        Paint bodyPaint = this.bodyPaint;
        setScaledAlpha(bodyPaint, 255);
        // Despite the name, this value is the stroke width for the body outline and the antenna.
        float bodyRadiusPx = sizePx * 0.03f;
        Paint bodyOutlinePaint = this.outlinePaint;
        bodyOutlinePaint.setStrokeWidth(bodyRadiusPx);
        setScaledAlpha(bodyOutlinePaint, 200);
        float bodyLeft = (-sizePx) * 0.13f;
        float bodyTop = (-sizePx) * 0.10f;
        float bodyRight = sizePx * 0.13f;
        float bodyBottom = sizePx * 0.48f;
        RectF bodyRect = this.bodyRect;
        bodyRect.set(bodyLeft, bodyTop, bodyRight, bodyBottom);
        canvas.drawOval(bodyRect, bodyPaint);
        canvas.drawOval(bodyRect, bodyOutlinePaint);

        Paint stripePaint = this.stripePaint;
        stripePaint.setStrokeWidth(sizePx * 0.035f);
        setScaledAlpha(stripePaint, 165);
        // Three stripes at y = 0.06, 0.19 and 0.32 sizePx, with half-widths 0.115, 0.093 and
        // 0.071, narrowing toward the tail to stay inside the 0.13-wide oval.
        for (int s = 0; s < 3; s++) {
            float y = sizePx * (0.06f + (0.13f * s));
            float half = sizePx * (0.115f - (s * 0.022f));
            canvas.drawLine(-half, y, half, y, stripePaint);
        }

        setScaledAlpha(bodyPaint, 255);
        float headY = (-sizePx) * 0.18f;
        float headRadius = sizePx * 0.115f;
        canvas.drawCircle(0.0f, headY, headRadius, bodyPaint);
        // The head outline is drawn at alpha 190, slightly fainter than the body outline's 200.
        setScaledAlpha(bodyOutlinePaint, 190);
        canvas.drawCircle(0.0f, headY, headRadius, bodyOutlinePaint);

        Paint eyePaint = this.eyePaint;
        setScaledAlpha(eyePaint, 255);
        canvas.drawCircle(0.0f, (-sizePx) * 0.34f, sizePx * 0.085f, eyePaint);

        Paint antennaPaint = this.antennaPaint;
        antennaPaint.setStrokeWidth(bodyRadiusPx);
        setScaledAlpha(antennaPaint, 230);
        float antennaY1 = (-sizePx) * 0.41f;
        float antennaY2 = (-sizePx) * 0.62f;
        canvas.drawLine(0.0f, antennaY1, 0.0f, antennaY2, antennaPaint);
    }

    /**
     * For example, base 200 at alphaScale 0.5 becomes 100. The product goes through
     * MathUtils.clamp with bounds 0 and 255 before Paint.setAlpha.
     */
    public final void setScaledAlpha(Paint paint, int alpha) {
        int scaled = (int) (alpha * alphaScale);
        paint.setAlpha(MathUtils.clamp(scaled, 0, 255));
    }

    /**
     * Counts state-0 bubbles, including ones whose staggered startTime has not yet come, so the
     * badge and onCount include mosquitoes that are not drawn yet.
     */
    public final int countAlive() {
        ArrayList bubbleList = this.bubbles;
        if (bubbleList != null && bubbleList.isEmpty()) {
            return 0;
        }
        int total = 0;
        Iterator iterator = bubbleList.iterator();
        while (iterator.hasNext()) {
            Bubble bubble = (Bubble) iterator.next();
            if (bubble.state == 0) {
                total++;
                if (total < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        return total;
    }

    /**
     * Empty text is ignored. Trimming from the front keeps the 12 most recent popups.
     */
    public final void addPopup(String text, float x, float y, float textSize, int color) {
        if (text.length() == 0) {
            return;
        }
        FloatText popup = new FloatText(text, System.currentTimeMillis(), x, y, textSize, color);
        ArrayList popupList = this.popups;
        popupList.add(popup);
        while (popupList.size() > 12) {
            popupList.remove(0);
        }
    }

    /**
     * The state change comes before countAlive, so onCount already excludes this mosquito.
     * smackTime drives the 480 ms squish animation and the removal in onDraw. The popup text size
     * is 0.6 radius, raised one text size above the centre.
     */
    public final void smack(Bubble bubble) {
        bubble.state = 1;
        bubble.smackTime = System.currentTimeMillis();

        float textSize = bubble.radius * 0.6f;
        addPopup("啪！", bubble.x, bubble.y - textSize, textSize, -11172);

        OnEmptyCallback onSmacked = this.onSmackedListener;
        if (onSmacked != null) onSmacked.invoke();

        CountListener onCount = this.onCountListener;
        if (onCount != null) onCount.invoke(countAlive());

        postInvalidateOnAnimation();
    }

    /**
     * Returns silently if either dimension is zero; deferring until layout is handled through
     * pendingCount and onSizeChanged. With minDim 1000 each radius is 110 px and speed is 120–260
     * px/s. Centres land at 12–88% of the width and 12–82% of the height.
     */
    public final void spawnBubbles(int count, String label) {
        float minDim = Math.min(getWidth(), getHeight());
        if (minDim <= 0.0f) {
            return;
        }

        long now = System.currentTimeMillis();
        float baseRadius = minDim * 0.11f;
        for (int idx = 0; idx < count; idx++) {
            // Spawns are staggered 220 ms apart
            long startTime = now + (idx * 220L);
            float x = getWidth() * (0.12f + this.random.nextFloat() * 0.76f);
            float y = getHeight() * (0.12f + this.random.nextFloat() * 0.7f);
            float angle = this.random.nextFloat() * 2.0f * 3.1415927f;
            float speed = (0.12f + this.random.nextFloat() * 0.13999999f) * minDim;
            // The first random turn happens 520 ms after this mosquito appears.
            long nextTurnTime = startTime + 520L;
            float phase = this.random.nextFloat() * 6.28f;
            this.bubbles.add(new Bubble(x, y, baseRadius, startTime, angle, speed, nextTurnTime, phase));
        }

        // The label is placed above the last-added bubble and shown at once, even though that
        // bubble appears up to (count - 1) × 220 ms later. Text size is 0.5 radius and color -1 is
        // opaque white.
        if (label.length() > 0) {
            Bubble overlay = (Bubble) CollectionUtils.lastOrNull(this.bubbles);
            if (overlay != null) {
                addPopup(label, overlay.x, overlay.y - (overlay.radius * 1.1f), overlay.radius * 0.5f, -1);
            }
        }
        CountListener onCount = this.onCountListener;
        if (onCount != null) onCount.invoke(countAlive());
        postInvalidateOnAnimation();
    }

    public final CountListener getOnCount() {
        return this.onCountListener;
    }

    public final OnEmptyCallback getOnEmpty() {
        return this.onEmptyListener;
    }

    public final OnEmptyCallback getOnManualSmack() {
        return this.onManualSmackListener;
    }

    public final OnEmptyCallback getOnMiss() {
        return this.onMissListener;
    }

    public final OnEmptyCallback getOnSmacked() {
        return this.onSmackedListener;
    }

    /**
     * The frame step is clamped: 16 ms on the first frame, 0 if the clock went backwards, and at
     * most 64 ms so a stalled frame cannot jump a mosquito far across the screen.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        long now = System.currentTimeMillis();
        long deltaTimeMs = now - this.lastFrameTime;
        if (this.lastFrameTime == 0) deltaTimeMs = 16L;
        else if (deltaTimeMs < 0) deltaTimeMs = 0L;
        else if (deltaTimeMs > 64) deltaTimeMs = 64L;
        this.lastFrameTime = now;

        // Move live mosquitoes (random turns, wobble, bouncing off the edges) and drop finished smacks
        for (int idx = 0; idx < this.bubbles.size(); idx++) {
            Bubble bubble = (Bubble) this.bubbles.get(idx);
            if (bubble.state == 0) {
                float radius = bubble.radius;
                long turnInterval = bubble.nextTurnTime;
                float speed = bubble.speed;

                // Turns by a random amount of up to ±0.45 rad, then schedules the next turn
                // 520–1040 ms later.
                if (now >= turnInterval) {
                    float targetAngle = bubble.angle + ((this.random.nextFloat() - 0.5f) * 0.9f);
                    bubble.angle = targetAngle;
                    bubble.nextTurnTime = now + 520 + (long) (this.random.nextFloat() * 520.0f);
                }

                float wobble = (float) Math.sin(now / 90.0 + bubble.phase) * 0.22f;
                float heading = bubble.angle + wobble;
                float deltaSeconds = deltaTimeMs / 1000.0f;

                float dx = (float) Math.cos(heading) * speed;
                float dy = (float) Math.sin(heading) * speed;
                // Each axis is tested on its own by predicting the next position. If it would
                // cross the margin (0.8 radius), that velocity component is flipped and angle is
                // re-derived with atan2 so later frames keep moving away. For example, heading
                // right at the right edge gives dx = -speed, dy = 0, and angle becomes π.
                float margin = radius * 0.8f;

                float nextX = bubble.x + (dx * deltaSeconds);
                if ((nextX < margin) || (nextX > (getWidth() - margin))) {
                    dx = -dx;
                    bubble.angle = (float) Math.atan2(dy, dx);
                }

                float nextY = bubble.y + (dy * deltaSeconds);
                if ((nextY < margin) || (nextY > (getHeight() - margin))) {
                    dy = -dy;
                    bubble.angle = (float) Math.atan2(dy, dx);
                }

                float x = bubble.x + (dx * deltaSeconds);
                float maxX = getWidth() - margin;
                // If the view is narrower than 1.6 radii, the upper bound would fall below the
                // lower one, so the mosquito is pinned at the margin instead.
                if (maxX < margin) maxX = margin;
                bubble.x = MathUtils.clamp(x, margin, maxX);

                float y = bubble.y + (dy * deltaSeconds);
                float maxY = getHeight() - margin;
                if (maxY < margin) maxY = margin;
                bubble.y = MathUtils.clamp(y, margin, maxY);
            } else {
                // Smacked mosquitoes stay in the list for exactly the 480 ms squish animation and
                // then are removed.
                long elapsed = now - bubble.smackTime;
                if (elapsed >= 480) {
                    this.bubbles.remove(idx--);
                }
            }
        }

        Iterator it = this.bubbles.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Bubble bubble = (Bubble) next;
            long spawnedAt = now - bubble.startTime;
            // Mosquitoes whose staggered start has not come yet are skipped; they are also
            // excluded from hit tests.
            if (spawnedAt < 0) {
                continue;
            }
            float itemSizePx = bubble.radius;
            long smackedAt = now - bubble.smackTime;

            if (bubble.state == 0) {
                float phase = 3.0f;
                // Entry animation over 520 ms: alpha goes from 0 to 1, the mosquito rises from 3
                // radii below its position along (1 - t)², and scale grows from 0.6 to 1. At 260
                // ms, t = 0.5 gives alpha 0.5, an offset of 0.75 radius and a scale of 0.8.
                float inProgress = spawnedAt / 520.0f;
                float introT = MathUtils.clamp(inProgress, 0.0f, 1.0f);
                this.alphaScale = introT > 1.0f ? 1.0f : introT;

                float half = 1.0f - introT;
                float yOffset = (half * half) * phase * itemSizePx;
                float drawY = bubble.y + yOffset;

                canvas.save();
                canvas.translate(bubble.x, drawY);
                canvas.rotate(computeRotation(bubble, now));
                float scale = 0.4f;
                float amount = 0.6f;
                canvas.scale((introT * scale) + amount, (introT * scale) + amount);
                drawMosquito(canvas, bubble, itemSizePx, now);
                canvas.restore();
            } else {
                // Squish animation over 480 ms: alpha goes from 1 to 0, the mosquito falls 2.2
                // radii × t², spins an extra 260°, and shrinks to 0.65 scale.
                float fadeOutProgress = smackedAt / 480.0f;
                float squishT = MathUtils.clamp(fadeOutProgress, 0.0f, 1.0f);
                float introT = 1.0f - squishT;
                this.alphaScale = introT;

                float yOffset = (2.2f * itemSizePx) * squishT * squishT;
                float drawY = bubble.y + yOffset;

                canvas.save();
                canvas.translate(bubble.x, drawY);
                canvas.rotate(260.0f * squishT + computeRotation(bubble, now));
                float scale = 0.35f;
                canvas.scale(1.0f - (scale * squishT), 1.0f - (scale * squishT));
                drawMosquito(canvas, bubble, itemSizePx, now);
                canvas.restore();

                // The splat is drawn after restore, so it stays unrotated at the smack point while
                // the mosquito falls away. Its radius is (0.1 + 0.22√t) × radius; at t = 0.25 that
                // is 0.21 radius. Two side droplets appear once t passes 0.35.
                float splatX = bubble.x;
                float splatY = bubble.y;
                int alphaNorm = MathUtils.clamp((int) (introT * 220.0f), 0, 255);
                this.splatPaint.setAlpha(alphaNorm);

                float baseSplatSize = ((float) Math.sqrt(squishT) * 0.22f + 0.1f) * itemSizePx;
                canvas.drawCircle(splatX, splatY, baseSplatSize, this.splatPaint);

                if (squishT > 0.35f) {
                    float halfSize = baseSplatSize * 0.5f;
                    canvas.drawCircle(splatX - (0.22f * itemSizePx), splatY - (0.12f * itemSizePx), halfSize, this.splatPaint);
                    canvas.drawCircle(splatX + (0.24f * itemSizePx), splatY + (0.1f * itemSizePx), baseSplatSize * 0.45f, this.splatPaint);
                }
            }
            // Reset so that setScaledAlpha calls outside this loop get full alpha.
            this.alphaScale = 1.0f;
        }

        // Each popup lives 900 ms, fading linearly while rising two text sizes. Halfway through,
        // alpha is 127 and it has risen one text size.
        for (int popupIndex = 0; popupIndex < this.popups.size(); popupIndex++) {
            FloatText popup = (FloatText) this.popups.get(popupIndex);
            float scale = popup.textSize;
            float fade = (now - popup.startTime) / 900.0f;
            if (fade >= 1.0f) {
                this.popups.remove(popupIndex--);
                continue;
            }

            this.popupTextPaint.setTextSize(scale);
            this.popupTextPaint.setColor(popup.color);
            int rawAlpha = (int) ((1.0f - fade) * 255.0f);
            this.popupTextPaint.setAlpha(MathUtils.clamp(rawAlpha, 0, 255));
            canvas.drawText(popup.text, popup.x, popup.y - ((fade * scale) * 2.0f), this.popupTextPaint);
        }
        // The badge is a pill in the top-left corner, sized in dp from display density. At density
        // 2, text is 30 px, height 30 + 2 × 14 = 58 px, and corner radius 29. Subtracting half of
        // ascent plus descent (ascent is negative) centres the glyphs vertically in the pill.
        int aliveCount = countAlive();
        if (aliveCount > 0) {
            float density = getResources().getDisplayMetrics().density;
            float textSize = 15.0f * density;
            this.badgeTextPaint.setTextSize(textSize);
            String text = "蚊子 " + aliveCount + " 只";
            float padX = 12.0f * density;
            float padY = 7.0f * density;
            float margin = 14.0f * density;
            float textWidth = this.badgeTextPaint.measureText(text);

            float badgeWidth = padX * 2.0f + textWidth;
            float badgeHeight = padY * 2.0f + textSize;

            this.badgeRect.set(margin, margin, margin + badgeWidth, margin + badgeHeight);
            float radius = badgeHeight / 2.0f;
            canvas.drawRoundRect(this.badgeRect, radius, radius, this.badgeBackgroundPaint);

            this.badgeTextPaint.setColor(Color.WHITE);
            this.badgeTextPaint.setAlpha(240);
            Paint.FontMetrics fm = this.badgeTextPaint.getFontMetrics();

            RectF rect = this.badgeRect;
            float textBaseline = (rect.top + rect.bottom) / 2.0f;
            float textY = textBaseline - ((fm.ascent + fm.descent) / 2.0f);
            canvas.drawText(text, margin + padX, textY, this.badgeTextPaint);
        }

        // Frames are re-requested only while something is still animating. Once empty with nothing
        // pending, no invalidation is posted, so the loop stops and onEmpty fires once for this
        // draw.
        if (this.bubbles.isEmpty() && this.popups.isEmpty()) {
            if (this.pendingCount == 0) {
                this.lastFrameTime = 0L;
                OnEmptyCallback cb = this.onEmptyListener;
                if (cb != null) cb.invoke();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        int n = this.pendingCount;
        if (n > 0 && width > 0 && height > 0) {
            this.pendingCount = 0;
            spawnBubbles(n, this.pendingLabel);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled. A hit must be within 0.62 radius, and the closest alive
        // mosquito that has already appeared wins.
        if (event.getActionMasked() == 0) {
            float x = event.getX();
            float y = event.getY();
            long now = System.currentTimeMillis();

            Bubble closest = null;
            float closestDistance = Float.MAX_VALUE;
            Iterator it = this.bubbles.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                Bubble bubble = (Bubble) next;
                if (bubble.state == 0 && now >= bubble.startTime) {
                    float distance = (float) Math.hypot(x - bubble.x, y - bubble.y);
                    if (distance <= bubble.radius * 0.62f && distance < closestDistance) {
                        closestDistance = distance;
                        closest = bubble;
                    }
                }
            }

            if (closest == null) {
                if (countAlive() > 0) {
                    OnEmptyCallback callback = this.onMissListener;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
            } else {
                // smack runs first, so onSmacked and onCount fire before onManualSmack.
                smack(closest);

                OnEmptyCallback callback = this.onManualSmackListener;
                if (callback != null) {
                    callback.invoke();
                }
            }
        }
        return true;
    }

    public final void setOnCount(CountListener value) {
        this.onCountListener = value;
    }

    public final void setOnEmpty(OnEmptyCallback value) {
        this.onEmptyListener = value;
    }

    public final void setOnManualSmack(OnEmptyCallback value) {
        this.onManualSmackListener = value;
    }

    public final void setOnMiss(OnEmptyCallback value) {
        this.onMissListener = value;
    }

    public final void setOnSmacked(OnEmptyCallback value) {
        this.onSmackedListener = value;
    }
}
