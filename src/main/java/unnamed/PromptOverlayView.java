/*
 * Draws a stack of timed prompt cards and removes each card once it has expired. On every frame
 * onDraw walks the items list, drops expired entries, wraps text with wrapText, and lays cards out
 * from the bottom upward or from the top downward. It fades and slides each card, draws a
 * shrinking progress bar, and keeps requesting frames while any card remains. When the list runs
 * empty it calls the onEmpty callback once. The paints are built in the constructor, and only
 * their sizes and alphas change per frame.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;

import com.obrono.livehelper.prompt.PromptOverlayService;

import java.util.ArrayList;
import java.util.List;

public final class PromptOverlayView extends View {
    /**
     * Cards in draw order; onDraw removes entries from this list in place when they expire.
     */
    public final ArrayList<PromptItem> items = new ArrayList<>(3);
    /**
     * The empty callback fires only while this is false, and onDraw sets it to true when it fires,
     * so each time the list empties the callback runs once. It starts true, so nothing fires until
     * it is cleared.
     */
    public boolean emptyNotified = true;
    public OnEmptyCallback onEmptyListener;

    public final Paint shadowPaint;
    public final Paint strokePaint;
    public final Paint accentPaint;
    public final Paint highlightPaint;
    public final Paint titlePaint;
    public final Paint subtitlePaint;
    public final Paint bodyPaint;

    public final RectF bounds = new RectF();

    public PromptOverlayView(PromptOverlayService service) {
        super(service);

        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.argb(232, 10, 11, 15));
        shadowPaint.setShadowLayer(24f, 0f, 6f, Color.BLACK);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.argb(190, 255, 193, 7));

        accentPaint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Paint.Style.FILL);
        accentPaint.setColor(Color.argb(220, 255, 193, 7));

        highlightPaint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Paint.Style.FILL);
        highlightPaint.setColor(Color.argb(60, 255, 255, 255));

        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        titlePaint.setColor(Color.argb(220, 255, 193, 7));

        subtitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        subtitlePaint.setColor(Color.argb(190, 255, 255, 255));

        bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bodyPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        bodyPaint.setColor(Color.WHITE);
    }

    public final int getSize() {
        return this.items.size();
    }

    public final OnEmptyCallback getOnEmpty() {
        return this.onEmptyListener;
    }

    public final void setOnEmpty(OnEmptyCallback callback) {
        this.onEmptyListener = callback;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float pw = getWidth();
        float ph = getHeight();
        // A view that has not been laid out has no area to draw into, and returning here also
        // skips the empty callback.
        if (pw <= 0 || ph <= 0) return;

        long drawNow = System.currentTimeMillis();
        // Every size scales with the shorter side. On a 1080 × 1920 view worldMin is 1080, so
        // padding is 30.24, gap is 19.44, body text is 43.2 and lineHeight is 58.32.
        float worldMin = Math.min(pw, ph);
        float padding = worldMin * 0.028f;
        float gap = worldMin * 0.018f;

        // Cards take 88% of the width and are centred, so on a 1080-wide view cx is 64.8 and the
        // right edge cl is 1015.2.
        float cw = pw * 0.88f;
        float cx = (pw - cw) / 2;
        float cl = cx + cw;     // right edge
        float tw = cw - padding * 2f;

        titlePaint.setTextSize(worldMin * 0.026f);
        subtitlePaint.setTextSize(worldMin * 0.024f);
        bodyPaint.setTextSize(worldMin * 0.04f);
        strokePaint.setStrokeWidth(worldMin * 0.0035f);
        float lineHeight = bodyPaint.getTextSize() * 1.35f;

        // topCur marks where the next bottom-anchored card ends and moves upward; bottomCur marks
        // where the next top card begins and moves downward.
        float safeBottom = 0.05f * worldMin;
        float topCur = ph - safeBottom;
        float bottomCur = safeBottom;

        int visibleCount = 0;

        for (int i = 0; i < this.items.size(); ) {
            PromptItem item = this.items.get(i);

            boolean atBottom = item.atBottom;
            String subtitleText = item.subtitle;
            long dur = item.duration;
            long elapsed = drawNow - item.startTime;
            // A duration of zero or less means the card never expires here; it gets progress 1,
            // full exit alpha and no bar.
            float progress = dur <= 0 ? 1f : (float) elapsed / (float) dur;

            // Cards linger 300 ms past their duration to fade out. After a removal i is not
            // advanced, because the next card has moved into slot i.
            if (dur > 0L && elapsed >= dur + 300f) {
                this.items.remove(i);
                continue;
            }

            // Title and subtitle are capped at one line each and the body at four; the height sum
            // below relies on this by counting a single title line and a single subtitle line.
            List<String> titleLines = wrapText(item.title, titlePaint, tw, 1);
            List<String> subtitleLines = subtitleText.length() == 0 ? EmptyListHolder.INSTANCE : wrapText(subtitleText, subtitlePaint, tw, 1);
            List<String> bodyLines = wrapText(item.text, bodyPaint, tw, 4);

            // With padding 30.24, title 28.08, subtitle 25.92 and two body lines of 58.32, the sum
            // is 60.48 + 42.12 + 38.88 + 17.28 + 116.64, for a card height of 275.4.
            float cardH = padding * 2.0f;
            if (!titleLines.isEmpty()) {
                cardH += titlePaint.getTextSize() * 1.5f;
            }
            if (!subtitleLines.isEmpty()) {
                cardH += subtitlePaint.getTextSize() * 1.5f;
            }
            cardH += worldMin * 0.016f;
            cardH += (float) bodyLines.size() * lineHeight;

            float cy;
            // Space is reserved even for a card that is still fading in or out, so its neighbours
            // keep their places until it is removed.
            if (atBottom) {
                cy = topCur - cardH;
                topCur -= cardH + gap;
            } else {
                cy = bottomCur;
                bottomCur += cardH + gap;
            }

            // Fade-in takes 220 ms and fade-out covers the 300 ms after the duration; with
            // duration 3000 and elapsed 3150, remaining is 150 and exitAlpha is 0.5.
            float enterAlpha = MathUtils.clamp((float) elapsed / 220f, 0f, 1f);
            float exitAlpha;
            if (dur <= 0L) {
                exitAlpha = 1f;
            } else {
                float remaining = (float) ((dur + 300L) - elapsed);
                exitAlpha = MathUtils.clamp(remaining / 300f, 0f, 1f);
            }

            float worldAlpha = enterAlpha * exitAlpha;
            // Until the fade-in ends, the card is offset by up to half its height toward its own
            // edge, down for bottom cards and up for top ones.
            float shift = (atBottom ? 1f : -1f) * cardH * 0.5f * (1f - enterAlpha);
            cy += shift;

            float progressFraction = MathUtils.clamp(1f - progress, 0f, 1f);

            float corner = padding * 0.9f;
            int alpha = MathUtils.clamp((int) (255 * worldAlpha), 0, 255);
            float curY = cy + padding;
            float leftX = cx + padding;

            shadowPaint.setAlpha(MathUtils.clamp((int) (232f * worldAlpha), 0, 255));
            bounds.set(cx, cy, cl, cy + cardH);
            canvas.drawRoundRect(bounds, corner, corner, shadowPaint);

            strokePaint.setAlpha(MathUtils.clamp((int) (190f * worldAlpha), 0, 255));
            canvas.drawRoundRect(bounds, corner, corner, strokePaint);

            // Only timed cards get the bar: a faint full-width track plus an accent fill whose
            // width is progressFraction times the inner width, shrinking to nothing as the
            // duration ends.
            if (dur > 0L) {
                float barHeight = padding * 0.16f;
                float barTop = cy + padding * 0.5f;
                float barBottom = barTop + barHeight;
                highlightPaint.setAlpha(MathUtils.clamp((int) (60f * worldAlpha), 0, 255));
                canvas.drawRoundRect(cx + padding, barTop, cl - padding, barBottom, barHeight / 2f, barHeight / 2f, highlightPaint);
                accentPaint.setAlpha(MathUtils.clamp((int) (220f * worldAlpha), 0, 255));
                canvas.drawRoundRect(cx + padding, barTop, cx + padding + progressFraction * (cw - padding * 2f), barBottom, barHeight / 2f, barHeight / 2f, accentPaint);
            }

            // f is the running text baseline. Each line adds its text size to reach its baseline
            // and then adds spacing after it.
            float f = curY + padding * 0.5f;

            titlePaint.setAlpha(MathUtils.clamp((int) (220f * worldAlpha), 0, 255));
            for (String ln : titleLines) {
                f += titlePaint.getTextSize();
                canvas.drawText(ln, leftX, f, titlePaint);
                f += titlePaint.getTextSize() * 0.5f;
            }

            subtitlePaint.setAlpha(MathUtils.clamp((int) (190f * worldAlpha), 0, 255));
            for (String ln : subtitleLines) {
                f += subtitlePaint.getTextSize();
                canvas.drawText(ln, leftX, f, subtitlePaint);
                f += subtitlePaint.getTextSize() * 0.5f;
            }

            bodyPaint.setAlpha(alpha);
            for (String ln : bodyLines) {
                f += bodyPaint.getTextSize();
                canvas.drawText(ln, leftX, f, bodyPaint);
                f += lineHeight - bodyPaint.getTextSize();
            }

            visibleCount++;
            i++;
        }

        // A frame is requested for as long as any card remains, even one with no duration, because
        // the fades and the bar depend on the clock.
        if (visibleCount != 0) {
            postInvalidateOnAnimation();
            return;
        }

        if (this.emptyNotified) return;
        this.emptyNotified = true;
        OnEmptyCallback cb = this.onEmptyListener;
        if (cb != null) cb.invoke();
    }

    /**
     * Wraps per character, not per word. A character wider than maxWidth still goes on its own
     * line, so no line is left empty. Overflow on the last allowed line trims that line and ends
     * it with "…". Empty text returns the shared EmptyListHolder.INSTANCE.
     */
    static public List<String> wrapText(String text, Paint paint, float maxWidth, int maxLines) {
        if (text.length() == 0) return EmptyListHolder.INSTANCE;

        ArrayList<String> results = new ArrayList<>(maxLines);
        StringBuilder line = new StringBuilder();
        int i = 0;
        int len = text.length();
        while (i < len) {
            char c = text.charAt(i);
            if (paint.measureText(line.toString() + c) > maxWidth && line.length() > 0) {
                // An overflow after maxLines - 1 lines are stored means the current line is the
                // last allowed one; with maxLines 1, the first overflow ends the wrapping.
                if (results.size() >= maxLines - 1) {
                    String lastLine = line.toString();
                    // If not even one character fits beside the ellipsis, this loop empties the
                    // line and the result ends with the ellipsis alone.
                    while (lastLine.length() > 0 && paint.measureText(lastLine + "…") > maxWidth) {
                        lastLine = lastLine.substring(0, lastLine.length() - 1);
                    }
                    results.add(lastLine + "…");
                    return results;
                }
                results.add(line.toString());
                line = new StringBuilder();
            }
            line.append(c);
            i++;
        }

        if (line.length() > 0) {
            results.add(line.toString());
        }

        return results;
    }
}
