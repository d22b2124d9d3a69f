/*
 * Animates balloons that rise and sway inside an overlay view, each optionally showing a circular
 * icon looked up by its label, along with short pop bursts, floating texts and a count badge.
 * addBalloons spawns balloons and records labels, and popBalloon turns one balloon into a pop
 * effect. onDraw advances positions from elapsed wall-clock time and then paints everything.
 * onSizeChanged rescales horizontal positions and tops the list up toward balloonCount. Drawing
 * keeps requesting new frames while any balloon, pop or floating text remains, and stops once all
 * three lists are empty.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.view.View;

import com.obrono.livehelper.balloon.BalloonOverlayService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class BalloonView extends View {
    /**
     * Live balloons, at most 24; onDraw moves them in place and recycles any that leave the top
     * instead of removing them.
     */
    public final ArrayList balloons;
    public final Random random;
    public int balloonCount;
    /**
     * Recently seen non-blank labels, most recent last and at most 12; a respawned balloon takes a
     * random entry from here.
     */
    public final ArrayList labels;
    /**
     * Supplies icon bitmaps by label; when get returns null the balloon is drawn without an icon.
     */
    public final BitmapCache bitmapCache;
    /**
     * Last non-blank label given to addBalloons, reused by onSizeChanged when it spawns missing
     * balloons.
     */
    public String currentLabel;
    /**
     * Active pop effects, capped at 12 by popBalloon and removed by onDraw once they are 420 ms
     * old.
     */
    public final ArrayList pops;
    public final ArrayList floatingTexts;
    public final Paint balloonFillPaint;
    public final Paint highlightPaint;
    public final Paint outlinePaint;
    public final Paint shadowPaint;
    public final Paint countPaint;
    public final Paint captionPaint;
    public final Paint floatTextPaint;
    public final Paint popPaint;
    public final Paint iconPaint;
    public final Paint iconRingPaint;
    /**
     * Scratch geometry reused on every frame, so no new rectangles or paths are allocated while
     * drawing.
     */
    public final RectF balloonBounds;
    public final RectF iconBounds;
    public final Rect iconSourceRect;
    public final Path iconClipPath;
    /**
     * Six packed ARGB colors; each new balloon picks one uniformly at random.
     */
    public final int[] balloonColors;
    /**
     * Wall-clock time of the previous frame; it stays zero until the first draw, so that frame
     * moves nothing.
     */
    public long lastFrameTime;

    public BalloonView(BalloonOverlayService service) {
        super(service);
        this.balloons = new ArrayList(24);
        this.random = new Random();
        this.labels = new ArrayList(12);
        this.bitmapCache = new BitmapCache(new IndexedCallback(2, this), "\u6c14\u7403");
        this.currentLabel = "";
        this.pops = new ArrayList(8);
        this.floatingTexts = new ArrayList(8);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, and every paint created here is anti-aliased.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.balloonFillPaint = paint;
        paint = PaintFactory.create(1, Paint.Style.FILL);
        paint.setColor(Color.argb(200, 255, 255, 255));
        this.highlightPaint = paint;
        paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.argb(120, 255, 255, 255));
        this.outlinePaint = paint;
        paint = PaintFactory.create(1, Paint.Style.FILL);
        paint.setColor(Color.argb(170, 12, 14, 18));
        this.shadowPaint = paint;
        Paint textPaint = new Paint(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // -1 is opaque white as an ARGB int.
        textPaint.setColor(-1);
        textPaint.setShadowLayer(16.0F, 0.0F, 0.0F, Color.BLACK);
        this.countPaint = textPaint;
        textPaint = new Paint(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.argb(190, 255, 255, 255));
        this.captionPaint = textPaint;
        textPaint = new Paint(1);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        textPaint.setColor(-1);
        this.floatTextPaint = textPaint;
        this.popPaint = PaintFactory.create(1, Paint.Style.FILL);
        textPaint = new Paint(1);
        // Bitmap filtering smooths the icon when the cropped source is scaled into the icon
        // circle.
        textPaint.setFilterBitmap(true);
        this.iconPaint = textPaint;
        textPaint = PaintFactory.create(1, Paint.Style.STROKE);
        textPaint.setColor(Color.argb(110, 255, 255, 255));
        this.iconRingPaint = textPaint;
        this.balloonBounds = new RectF();
        this.iconBounds = new RectF();
        this.iconSourceRect = new Rect();
        this.iconClipPath = new Path();
        this.balloonColors = new int[]{-45715, -18685, -11744784, -4909154, -8327783, -580219};
    }

    /**
     * Removes one balloon and queues a pop at its current position and color, stamped with the
     * current time; an empty list is left unchanged.
     */
    public final void popBalloon() {
        ArrayList balloons = this.balloons;
        if (!balloons.isEmpty()) {
            int index = MathUtils.clamp(0, 0, balloons.size() - 1);
            Balloon balloon = (Balloon) balloons.remove(index);
            Pop pop = new Pop(balloon.x, balloon.y, System.currentTimeMillis(), balloon.color);
            ArrayList pops = this.pops;
            pops.add(pop);

            // The oldest pops are dropped first, so the list holds at most 12 after each add.
            while (pops.size() > 12) {
                pops.remove(0);
            }
        }
    }

    /**
     * Adds up to count balloons but never lets the list grow past 24; extra requests are dropped.
     * Before layout (zero width or height) only the label is recorded: onSizeChanged then adds the
     * balloons with it.
     */
    public final void addBalloons(int count, String label) {
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        if (!StringUtils.isBlank(label)) {
            ArrayList labels = this.labels;
            // Removing before adding moves a repeated label to the end instead of duplicating it,
            // which keeps the list ordered by last use.
            labels.remove(label);
            labels.add(label);

            // Beyond 12 labels, the least recently used one at index 0 is dropped.
            while (labels.size() > 12) {
                labels.remove(0);
            }
        }

        if (!StringUtils.isBlank(label)) {
            this.currentLabel = label;
        }

        if (!(width <= 0.0F) && !(height <= 0.0F)) {
            float minSide = Math.min(width, height);
            long now = System.currentTimeMillis();
            for (int n = 0; n < count; n++) {
                if (this.balloons.size() < 24) {
                    Random random = this.random;
                    // The radius is 4.5% to 8% of the shorter side, for example 45 to 80 px when
                    // the shorter side is 1000 px.
                    float radius = (random.nextFloat() * 0.035F + 0.045F) * minSide;
                    // Keeps the whole balloon inside the view horizontally: with width 1000 and
                    // radius 50, x falls between 50 and 950.
                    float x = (width - radius * 2.0F) * random.nextFloat() + radius;
                    // Balloons start in the lower part of the view, between 62% and 92% of its
                    // height.
                    float y = (random.nextFloat() * 0.3F + 0.62F) * height;
                    int[] colors = this.balloonColors;
                    int color = colors[random.nextInt(colors.length)];
                    // Speed is 0.75 to 1.25 times height/25 per second, so with height 1000 a
                    // balloon rises 30 to 50 px/s and takes roughly 20 to 33 s to cross the view.
                    float riseSpeed = (random.nextFloat() * 0.5F + 0.75F) * (height / 25.0F);
                    // A random phase in 0 to 2π keeps the balloons from swaying in step, and it
                    // also fixes which way each string's lower end leans.
                    float phase = random.nextFloat();
                    // Sway amplitude is 0.3 to 0.8 times the radius.
                    float swayAmplitude = (random.nextFloat() * 0.5F + 0.3F) * radius;
                    // baseX starts equal to x, and onDraw sways x around it; the creation time
                    // drives the fade-in.
                    this.balloons.add(new Balloon(x, y, x, radius, color, riseSpeed, phase * 3.1415927F * 2.0F, swayAmplitude, label, now));
                }
            }
        }
    }

    /**
     * Returns the stored balloonCount target, not the number of balloons currently in the list.
     */
    public final int getBalloons() {
        return this.balloonCount;
    }

    @Override
    public final void onDetachedFromWindow() {
        // Releases the cache's bitmaps when the view leaves its window, before the superclass
        // handles the detach.
        this.bitmapCache.release();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = (float) this.getWidth();
        float height = (float) this.getHeight();
        if (!(width <= 0.0F) && !(height <= 0.0F)) {
            // drawTime is used for the fade-in below and frameTime for motion; both come from the
            // wall clock.
            long drawTime = System.currentTimeMillis();
            long frameTime = System.currentTimeMillis();
            long previousFrameTime = this.lastFrameTime;
            this.lastFrameTime = frameTime;
            ArrayList balloons = this.balloons;
            // Movement needs a previous frame, so the first frame after creation only draws.
            if (previousFrameTime != 0L) {
                // Elapsed time is capped at 50 ms so a stalled frame does not make balloons jump.
                float delta = MathUtils.clamp((float) (frameTime - previousFrameTime) / 1000.0F, 0.0F, 0.05F);
                // Sway is computed from absolute time rather than summed deltas; at 0.55 rad/s one
                // sway cycle takes about 11.4 s.
                double seconds = (double) frameTime / 1000.0;
                Iterator iterator = balloons.iterator();

                while (iterator.hasNext()) {
                    Balloon balloon = (Balloon) iterator.next();
                    float radius = balloon.radius;
                    // The rise is speed times the capped delta, so 40 px/s over a 16 ms frame
                    // moves the balloon 0.64 px.
                    balloon.y -= balloon.riseSpeed * delta;
                    float sway = (float) Math.sin(0.55F * seconds + balloon.phase) * balloon.swayAmplitude;
                    // Clamping keeps the balloon fully inside the side edges even when the sway
                    // would push it out.
                    balloon.x = MathUtils.clamp(balloon.baseX + sway, radius, width - radius);
                    // A balloon that left the top respawns below the view with a random known label.
                    if (balloon.y < -radius * 2.0F) {
                        int size = balloons.size();
                        Random random = this.random;
                        float respawnY;
                        // A lone balloon reappears inside the view at 70% to 95% of the height;
                        // otherwise it restarts 1 to 4 radii below the bottom edge, which staggers
                        // re-entry.
                        if (size <= 1) {
                            respawnY = (random.nextFloat() * 0.25F + 0.7F) * height;
                        } else {
                            respawnY = (random.nextFloat() * 3.0F + 1.0F) * radius + height;
                        }

                        // createdAt is not reset here, so a recycled balloon does not fade in
                        // again.
                        balloon.y = respawnY;
                        balloon.x = (width - radius * 2.0F) * random.nextFloat() + radius;
                        balloon.baseX = balloon.x;
                        ArrayList labels = this.labels;
                        String label;
                        // With no recorded labels, the empty label means no icon is drawn on this
                        // balloon.
                        if (labels.isEmpty()) {
                            label = "";
                        } else {
                            label = (String) labels.get(random.nextInt(labels.size()));
                        }

                        balloon.label = label;
                    }
                }
            }

            Paint fillPaint = this.balloonFillPaint;
            Iterator drawIterator = balloons.iterator();

            while (drawIterator.hasNext()) {
                Balloon balloon = (Balloon) drawIterator.next();
                float radius = balloon.radius;
                // Fade in over the first 220 ms after spawning.
                float fade = MathUtils.clamp((float) (drawTime - balloon.createdAt) / 220.0F, 0.0F, 1.0F);
                if (fade <= 0.0F) {
                    continue;
                }

                // For example, 110 ms after creation the fade is 0.5 and the alpha is 127.
                int alpha = (int) (255.0F * fade);
                float centerX = balloon.x;
                float centerY = balloon.y;
                // The body is an oval 2r wide and 2.24r tall.
                float halfHeight = 1.12F * radius;
                this.balloonBounds.set(centerX - radius, centerY - halfHeight, centerX + radius, centerY + halfHeight);
                fillPaint.setAlpha(alpha);
                // The gradient is centred up and to the left of the middle and runs from white to
                // the balloon color, which gives a highlight; a new shader is built for each
                // balloon on every frame because its centre moves.
                fillPaint.setShader(new RadialGradient(balloon.x - radius * 0.35F, balloon.y - 0.45F * radius, radius * 1.5F, Color.argb(255, 255, 255, 255), balloon.color, Shader.TileMode.CLAMP));
                canvas.drawOval(this.balloonBounds, fillPaint);
                Paint knotPaint = this.highlightPaint;
                knotPaint.setColor(balloon.color);
                knotPaint.setAlpha((int) (200.0F * fade));
                // The knot is a circle of radius 0.11r placed just below the body's bottom edge at
                // 1.12r.
                canvas.drawCircle(balloon.x, 1.16F * radius + balloon.y, 0.11F * radius, knotPaint);
                Paint stringPaint = this.outlinePaint;
                stringPaint.setStrokeWidth(radius * 0.045F);
                stringPaint.setAlpha((int) (120.0F * fade));
                float stringX = balloon.x;
                // The string hangs from 1.24r to 1.85r below the centre, and its lower end leans
                // by sin(phase)×0.35r, which is fixed for each balloon.
                canvas.drawLine(stringX, 1.24F * radius + balloon.y, (float) Math.sin(balloon.phase) * radius * 0.35F + stringX, 1.85F * radius + balloon.y, stringPaint);
                String label = balloon.label;
                if (label.length() != 0) {
                    Bitmap bitmap = this.bitmapCache.get(label);
                    if (bitmap != null) {
                        float iconRadius = radius * 0.74F;
                        float iconX = balloon.x;
                        float ringWidth = radius * 0.06F;
                        // The icon circle has radius 0.74r and sits 0.06r above the balloon's
                        // centre, inside the body.
                        float iconY = balloon.y - ringWidth;
                        this.iconBounds.set(iconX - iconRadius, iconY - iconRadius, iconX + iconRadius, iconY + iconRadius);
                        this.iconClipPath.reset();
                        this.iconClipPath.addOval(this.iconBounds, Path.Direction.CW);
                        this.iconPaint.setAlpha(alpha);
                        // Saving before clipping and restoring to that count limits the oval clip
                        // to the bitmap draw, so the ring and later balloons are not clipped.
                        int saveCount = canvas.save();
                        canvas.clipPath(this.iconClipPath);
                        // Draw the centered square part of the bitmap inside the circular clip.
                        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
                        int left = (bitmap.getWidth() - side) / 2;
                        int top = (bitmap.getHeight() - side) / 2;
                        // For example, a 300×200 bitmap gives side 200 and the source rect
                        // (50,0)-(250,200).
                        this.iconSourceRect.set(left, top, left + side, side + top);
                        canvas.drawBitmap(bitmap, this.iconSourceRect, this.iconBounds, this.iconPaint);
                        canvas.restoreToCount(saveCount);
                        Paint ringPaint = this.iconRingPaint;
                        ringPaint.setStrokeWidth(ringWidth);
                        ringPaint.setAlpha((int) (110.0F * fade));
                        // The ring's stroke width equals ringWidth, the same amount the icon was
                        // shifted up.
                        canvas.drawCircle(iconX, iconY, iconRadius, ringPaint);
                    }
                }
            }

            fillPaint.setShader(null);
            fillPaint.setAlpha(255);
            ArrayList pops = this.pops;
            if (!pops.isEmpty()) {
                long now = System.currentTimeMillis();
                int index = 0;

                while (index < pops.size()) {
                    Pop pop = (Pop) pops.get(index);
                    long startTime = pop.startTime;
                    // Each pop lasts 420 ms, and progress runs from 0 to 1 over that time.
                    float progress = (float) (now - startTime) / 420.0F;
                    if (progress >= 1.0F) {
                        // After a removal the same index holds the next pop, so index is not
                        // advanced.
                        pops.remove(index);
                        continue;
                    }

                    Paint particlePaint = this.popPaint;
                    particlePaint.setColor(pop.color);
                    float remaining = 1.0F - progress;
                    // Particle alpha falls linearly from 235 to 0.
                    particlePaint.setAlpha(MathUtils.clamp((int) (235.0F * remaining), 0, 255));

                    // Seven particles fly outward from the popped balloon.
                    for (int particle = 0; particle < 7; particle++) {
                        // Seven evenly spaced directions, rotated by startTime % 7 radians, so
                        // bursts started at different milliseconds point different ways.
                        float angle = particle * 2.0F * 3.1415927F / 7.0F + startTime % 7L;
                        // Particles travel up to 46 px and shrink from radius 8 to 1 as progress
                        // approaches 1.
                        float distance = 46.0F * progress;
                        double angleRadians = angle;
                        float particleX = (float) Math.cos(angleRadians) * distance + pop.x;
                        float particleY = (float) Math.sin(angleRadians) * distance + pop.y;
                        canvas.drawCircle(particleX, particleY, 7.0F * remaining + 1.0F, particlePaint);
                    }

                    ++index;
                }
            }

            // The badge scales with the shorter side: a shorter side of 1000 gives 100 px text in
            // a 130 px tall pill that starts 60 px from the top.
            float minSide = Math.min(width, (float) this.getHeight());
            String countText = String.valueOf(this.balloonCount);
            float textSize = 0.1F * minSide;
            this.countPaint.setTextSize(textSize);
            // The pill is as wide as the text plus one text size, which is half a text size of
            // padding on each side.
            float pillWidth = this.countPaint.measureText(countText) + textSize;
            float centerX = width / 2.0F;
            float pillLeft = centerX - pillWidth / 2.0F;
            float pillHeight = 0.13F * minSide;
            float pillTop = minSide * 0.06F;
            float pillBottom = pillTop + pillHeight;
            float cornerRadius = pillHeight / 2.0F;
            canvas.drawRoundRect(pillLeft, pillTop, pillWidth + pillLeft, pillBottom, cornerRadius, cornerRadius, this.shadowPaint);
            float descent = this.countPaint.descent();
            // Subtracting half of ascent plus descent (ascent is negative) puts the text's
            // vertical middle on the pill's centre line.
            canvas.drawText(countText, centerX, pillTop + cornerRadius - (this.countPaint.ascent() + descent) / 2.0F, this.countPaint);
            this.captionPaint.setTextSize(0.03F * minSide);
            // A fixed caption in smaller text sits 0.045×minSide below the pill's bottom edge.
            canvas.drawText("\u558a\u300c\u70b8\u300d\u706d\u4e00\u4e2a", centerX, minSide * 0.045F + pillBottom, this.captionPaint);
            ArrayList floatingTexts = this.floatingTexts;
            if (!floatingTexts.isEmpty()) {
                long now = System.currentTimeMillis();
                int index = 0;

                while (index < floatingTexts.size()) {
                    FloatingText floatingLabel = (FloatingText) floatingTexts.get(index);
                    float labelSize = floatingLabel.textSize;
                    // Each floating text lives 900 ms, fading from full alpha while rising 2.2
                    // text sizes above its start.
                    float progress = (float) (now - floatingLabel.startTime) / 900.0F;
                    if (progress >= 1.0F) {
                        // As with pops, index stays put after a removal.
                        floatingTexts.remove(index);
                        continue;
                    }

                    Paint labelPaint = this.floatTextPaint;
                    labelPaint.setTextSize(labelSize);
                    labelPaint.setAlpha(MathUtils.clamp((int) ((1.0F - progress) * 255.0F), 0, 255));
                    canvas.drawText(floatingLabel.text, floatingLabel.x, floatingLabel.y - progress * labelSize * 2.2F, labelPaint);
                    ++index;
                }
            }

            // When nothing is left to animate, no further frame is requested. lastFrameTime then
            // goes stale, and the 50 ms cap limits the first step once drawing resumes.
            if (balloons.isEmpty() && pops.isEmpty() && floatingTexts.isEmpty()) {
                return;
            }

            this.postInvalidateOnAnimation();
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero sizes are ignored, because both repositioning and spawning need a laid-out view.
        if (width > 0 && height > 0) {
            ArrayList balloons = this.balloons;
            Iterator iterator = balloons.iterator();

            // Keep each balloon at the same relative horizontal position in the new width.
            while (iterator.hasNext()) {
                Balloon balloon = (Balloon) iterator.next();
                float radius = balloon.radius;
                // The usable centre range; when the view is narrower than the balloon it collapses
                // to zero, and x becomes the radius.
                float range = (float) width - 2.0F * radius;
                if (range < 0.0F) {
                    range = 0.0F;
                }

                float fraction;
                // Without a previous width, the balloon gets a random position instead.
                if (oldWidth > 0) {
                    fraction = balloon.baseX / (float) oldWidth;
                } else {
                    fraction = this.random.nextFloat();
                }

                fraction = MathUtils.clamp(fraction, 0.0F, 1.0F);
                // For example, baseX 270 in an old width of 1080 gives 0.25; with a new width of
                // 720 and radius 40 the range is 640, so x is 200.
                float x = fraction * range + radius;
                balloon.baseX = x;
                balloon.x = x;
            }

            // Fills up to balloonCount, capped at 24 as in addBalloons, using the last label; this
            // is how balloons requested before layout appear.
            int target = this.balloonCount;
            if (target > 24) {
                target = 24;
            }

            int missing = target - balloons.size();
            if (missing > 0) {
                this.addBalloons(missing, this.currentLabel);
            }
        }
    }
}
