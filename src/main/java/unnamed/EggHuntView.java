/*
 * Runs a transparent overlay animation in which birds fly in from the screen edges, each lays an
 * egg at a random target, and the user taps eggs to collect them before their lifetime runs out
 * and they break. spawnFlyers queues birds, and each onDraw pass advances every bird, egg and
 * floating label by wall-clock time, then draws them. Each pass schedules the next frame until all
 * three lists are empty. The hosting code is told of changes through optional callbacks: a picked
 * egg, a broken egg, the running count of intact eggs, a tap that picked an egg, and the moment
 * the scene empties. If flyers are requested before the view has a size, they are held in
 * pendingCount and spawned from onSizeChanged.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.obrono.livehelper.egg.EggOverlayService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class EggHuntView extends View {
   public CountListener onCount;
   public OnEmptyCallback onPicked;
   public OnEmptyCallback onBroken;
   public OnEmptyCallback onEmpty;
   public OnEmptyCallback onManualPick;
   /**
    * Number of birds still to spawn once the view has a non-zero size; onSizeChanged consumes it,
    * and onDraw only reports empty while it is zero.
    */
   public int pendingCount;
   /**
    * Live eggs in spawn order; onDraw evicts entries when there are more than 12.
    */
   public final ArrayList eggs = new ArrayList(12);
   /**
    * Active birds, trimmed to the newest 6 by spawnFlyers.
    */
   public final ArrayList flyers = new ArrayList(6);
   /**
    * Rising labels, trimmed to the newest 12 by addFloatText and removed after 900 ms by onDraw.
    */
   public final ArrayList floatTexts = new ArrayList(12);
   public final Random random = new Random();
   /**
    * Egg lifetime and first-bird label used when pending birds are spawned from onSizeChanged.
    */
   public long intervalMs = 8000L;
   public String text = "";
   /**
    * These paints are shared by every frame and are changed while drawing (alpha, stroke width,
    * color), so each draw step sets what it needs before use.
    */
   public final Paint cardFill;
   public final Paint cardStroke;
   public final Paint shineFill;
   public final Paint shadowFill;
   public final Paint rippleFill;
   public final Paint rippleStroke;
   public final Paint wingFill;
   public final Paint wingStroke;
   public final Paint spotPaint;
   public final Paint beakPaint;
   public final Paint legPaint;
   public final Paint pupilPaint;
   public final Paint bodyPaint;
   public final Paint textPaint;
   public final RectF ovalBounds;
   public final RectF rectBounds;
   public final Path path;

   public EggHuntView(EggOverlayService service) {
      super(service);
      // Flag 1 is Paint.ANTI_ALIAS_FLAG.
      Paint eggFillPaint = new Paint(1);
      Paint.Style fill = Paint.Style.FILL;
      eggFillPaint.setStyle(fill);
      eggFillPaint.setColor(Color.argb(255, 250, 246, 236));
      eggFillPaint.setShadowLayer(10.0F, 0.0F, 4.0F, Color.argb(120, 0, 0, 0));
      this.cardFill = eggFillPaint;
      Paint eggStrokePaint = new Paint(1);
      Paint.Style stroke = Paint.Style.STROKE;
      eggStrokePaint.setStyle(stroke);
      eggStrokePaint.setColor(Color.argb(200, 176, 156, 128));
      this.cardStroke = eggStrokePaint;
      Paint shine = PaintFactory.create(1, fill);
      shine.setColor(Color.argb(160, 255, 255, 255));
      this.shineFill = shine;
      Paint shadow = PaintFactory.create(1, fill);
      shadow.setColor(Color.argb(70, 0, 0, 0));
      this.shadowFill = shadow;
      Paint splat = PaintFactory.create(1, fill);
      splat.setColor(Color.argb(235, 250, 194, 60));
      this.rippleFill = splat;
      Paint shell = PaintFactory.create(1, fill);
      shell.setColor(Color.argb(220, 240, 232, 214));
      this.rippleStroke = shell;
      Paint body = PaintFactory.create(1, fill);
      body.setColor(Color.argb(255, 252, 249, 242));
      body.setShadowLayer(12.0F, 0.0F, 5.0F, Color.argb(110, 0, 0, 0));
      this.wingFill = body;
      Paint outline = PaintFactory.create(1, stroke);
      outline.setColor(Color.argb(190, 120, 100, 78));
      this.wingStroke = outline;
      Paint comb = PaintFactory.create(1, fill);
      comb.setColor(Color.argb(255, 226, 60, 58));
      this.spotPaint = comb;
      Paint beak = PaintFactory.create(1, fill);
      beak.setColor(Color.argb(255, 246, 176, 48));
      this.beakPaint = beak;
      Paint legs = PaintFactory.create(1, stroke);
      legs.setStrokeCap(Paint.Cap.ROUND);
      legs.setColor(Color.argb(255, 240, 158, 44));
      this.legPaint = legs;
      Paint pupil = PaintFactory.create(1, fill);
      pupil.setColor(Color.argb(255, 38, 32, 28));
      this.pupilPaint = pupil;
      Paint wing = PaintFactory.create(1, fill);
      wing.setColor(Color.argb(255, 236, 226, 208));
      this.bodyPaint = wing;
      Paint label = new Paint(1);
      label.setTextAlign(Paint.Align.CENTER);
      // Style 1 is Typeface.BOLD.
      label.setTypeface(Typeface.create(Typeface.SANS_SERIF, 1));
      label.setShadowLayer(12.0F, 0.0F, 0.0F, -16777216);
      this.textPaint = label;
      this.ovalBounds = new RectF();
      this.rectBounds = new RectF();
      this.path = new Path();
      // Color 0 is fully transparent, so only the drawn shapes are visible over whatever lies
      // beneath.
      this.setBackgroundColor(0);
   }

   /**
    * Draws an egg as an oval 0.82 times as wide as it is tall, centred on (x, y), with a flat
    * shadow oval under its lower edge and a highlight in the upper left. It uses the current alpha
    * of cardFill and cardStroke, so callers must set those alphas first.
    */
   public final void drawEgg(Canvas canvas, float x, float y, float size) {
      float halfWidth = size * 0.82F * 1.0F;
      float halfHeight = size * 1.0F;
      float shadowHalfWidth = 1.05F * halfWidth;
      canvas.drawOval(x - shadowHalfWidth, 0.82F * halfHeight + y, x + shadowHalfWidth, 1.16F * halfHeight + y, this.shadowFill);
      RectF ovalBounds = this.ovalBounds;
      ovalBounds.set(x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
      canvas.drawOval(ovalBounds, this.cardFill);
      Paint cardStroke = this.cardStroke;
      // The outline thickness scales with the egg; a size of 20 gives a 2 px stroke.
      cardStroke.setStrokeWidth(0.1F * size);
      canvas.drawOval(ovalBounds, cardStroke);
      canvas.drawOval(x - 0.46F * halfWidth, y - 0.62F * halfHeight, x - halfWidth * 0.06F, y - halfHeight * 0.24F, this.shineFill);
   }

   /**
    * Counts eggs in state 0 (intact); picked and broken eggs still in the list are not counted.
    */
   public final int countIntact() {
      int count = 0;
      ArrayList eggs = this.eggs;
      if (eggs != null && eggs.isEmpty()) {
         return 0;
      }

      int size = eggs.size();
      int index = 0;
      while (index < size) {
         Object item = eggs.get(index);
         index++;
         // The count only rises, so a negative value can only mean int wraparound.
         if (((Egg) item).state == 0 && ++count < 0) {
            throw new ArithmeticException("Count overflow has happened.");
         }
      }

      return count;
   }

   /**
    * Marks the egg picked and timestamps it, so onDraw plays its 420 ms rise-and-fade and then
    * removes it. It adds a "+1" label, notifies the listeners and requests a redraw.
    */
   public final void pickEgg(Egg egg) {
      egg.state = 1;
      egg.stateTime = System.currentTimeMillis();
      float x = egg.x;
      float y = egg.y;
      float size = egg.size;
      // The label starts one egg size above the egg centre and is drawn a little larger than the
      // egg.
      this.addFloatText("+1", x, y - size, size * 1.1F, -7542374);
      OnEmptyCallback picked = this.onPicked;
      if (picked != null) {
         picked.invoke();
      }

      CountListener countListener = this.onCount;
      if (countListener != null) {
         // The egg is already in state 1 here, so the count passed on leaves it out.
         countListener.invoke(this.countIntact());
      }

      this.postInvalidateOnAnimation();
   }

   /**
    * Adds a label that onDraw moves upward and fades over 900 ms; an empty label is ignored.
    */
   public final void addFloatText(String label, float x, float y, float textSize, int color) {
      if (label.length() != 0) {
         FloatText floatText = new FloatText(label, System.currentTimeMillis(), x, y, textSize, color);
         ArrayList floatTexts = this.floatTexts;
         floatTexts.add(floatText);

         // Evicts the oldest labels first, keeping at most 12.
         while (floatTexts.size() > 12) {
            floatTexts.remove(0);
         }
      }
   }

   /**
    * Creates up to count birds that fly in one after another. Each lays an egg that lives
    * eggLifetime ms, and only the first bird carries label. Birds and eggs are sized from the
    * shorter side of the view.
    */
   public final void spawnFlyers(long eggLifetime, String label, int count) {
      float minSide = (float) Math.min(this.getWidth(), this.getHeight());
      // With no layout size yet, nothing is spawned; onSizeChanged spawns pendingCount birds once
      // the view has a size.
      if (minSide <= 0.0F) {
         return;
      }

      long now = System.currentTimeMillis();
      float flyerSize = minSide * 0.075F;
      if (count > 6) {
         count = 6;
      }

      int index = 0;
      ArrayList flyers;
      while (true) {
         flyers = this.flyers;
         if (index >= count) {
            break;
         }

         // flyers start one after another, 240 ms apart
         long startTime = (long) index * 240L + now;
         float width = (float) this.getWidth();
         Random random = this.random;
         // Targets fall within the middle of the view: x in [0.18, 0.82) of the width and y in
         // [0.28, 0.76) of the height.
         float targetX = width * (random.nextFloat() * 0.64F + 0.18F);
         float height = (float) this.getHeight();
         float targetY = (random.nextFloat() * 0.48F + 0.28F) * height;
         // Birds start two bird sizes beyond the left or right edge, at a height within ±9% of the
         // view height around the target.
         float startX = random.nextBoolean() ? -flyerSize * 2.0F : 2.0F * flyerSize + (float) this.getWidth();
         float startY = (random.nextFloat() - 0.5F) * (float) this.getHeight() * 0.18F + targetY;
         // Flight time is 900 to 1199 ms; each later bird gets an empty label, which onDraw skips.
         flyers.add(new Flyer(startX, startY, targetX, targetY, startTime, random.nextLong(0L, 300L) + 900L, flyerSize, eggLifetime, index == 0 ? label : ""));
         index++;
      }

      // Birds from earlier batches are dropped first when the total would exceed 6.
      while (flyers.size() > 6) {
         flyers.remove(0);
      }

      this.postInvalidateOnAnimation();
   }

   public final OnEmptyCallback getOnBroken() {
      return this.onBroken;
   }

   public final CountListener getOnCount() {
      return this.onCount;
   }

   public final OnEmptyCallback getOnEmpty() {
      return this.onEmpty;
   }

   public final OnEmptyCallback getOnManualPick() {
      return this.onManualPick;
   }

   public final OnEmptyCallback getOnPicked() {
      return this.onPicked;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      if (this.getWidth() > 0 && this.getHeight() > 0) {
         long now = System.currentTimeMillis();
         int flyerIndex = 0;
         ArrayList eggs;
         ArrayList flyers;
         while (true) {
            flyers = this.flyers;
            int flyerCount = flyers.size();
            eggs = this.eggs;
            if (flyerIndex >= flyerCount) {
               break;
            }

            Flyer flyer = (Flyer) flyers.get(flyerIndex);
            long flightDuration = flyer.flightDuration;
            // Birds whose staggered start time has not come yet are skipped; they neither lay eggs
            // nor expire.
            long elapsed = now - flyer.startTime;
            if (elapsed < 0L) {
               flyerIndex++;
               continue;
            }

            // the flyer drops its egg once it reaches its target
            if (!flyer.eggLaid && elapsed >= flightDuration) {
               flyer.eggLaid = true;
               // Eggs are 0.042 of the shorter side, a bit over half the bird size of 0.075.
               float eggSize = (float) Math.min(this.getWidth(), this.getHeight()) * 0.042F;
               float targetX = flyer.targetX;
               float eggX = (this.random.nextFloat() - 0.5F) * eggSize + targetX;
               float targetY = flyer.targetY;
               float flyerSize = flyer.size;
               long spawnTime = System.currentTimeMillis();
               long lifetime = flyer.eggLifetime;
               // The egg lands at the bird's feet, 0.9 bird sizes below the target, with up to
               // half an egg size of random horizontal offset.
               eggs.add(new Egg(eggX, 0.9F * flyerSize + targetY, eggSize, spawnTime, lifetime));

               // drop the oldest intact egg, or the oldest one if none is intact
               while (eggs.size() > 12) {
                  int eggCount = eggs.size();
                  int searchIndex = 0;
                  Object candidate;
                  // Finds the first intact egg in list order. With 13 eggs, where the first two
                  // are picked and the third is intact, the third is removed.
                  do {
                     if (searchIndex >= eggCount) {
                        candidate = null;
                        break;
                     }

                     candidate = eggs.get(searchIndex);
                     searchIndex++;
                  } while (((Egg) candidate).state != 0);

                  Egg intactEgg = (Egg) candidate;
                  if (intactEgg != null) {
                     eggs.remove(intactEgg);
                  } else {
                     eggs.remove(0);
                  }
               }

               if (flyer.label.length() > 0) {
                  this.addFloatText(flyer.label, flyer.targetX, targetY - flyerSize * 0.4F, flyerSize * 0.52F, -1);
               }

               CountListener countListener = this.onCount;
               if (countListener != null) {
                  countListener.invoke(this.countIntact());
               }

               this.postInvalidateOnAnimation();
            }

            // A bird flies in, stands for 900 ms, then flies out for another flight duration; a
            // 1000 ms flight is removed at 2900 ms. The index is not advanced after a removal
            // because the next bird shifts into this slot.
            if (elapsed >= flightDuration + 900L + flightDuration) {
               flyers.remove(flyerIndex);
               continue;
            }

            flyerIndex++;
         }

         // egg states: 0 intact, 1 picked, 2 broken
         int eggIndex = 0;
         while (eggIndex < eggs.size()) {
            Egg egg = (Egg) eggs.get(eggIndex);
            int state = egg.state;
            if (state != 0) {
               long stateTime = egg.stateTime;
               if (state != 1) {
                  // Broken eggs are removed once their 700 ms splat animation has finished.
                  if ((float) (now - stateTime) >= 700.0F) {
                     eggs.remove(eggIndex);
                     continue;
                  }
               } else if ((float) (now - stateTime) >= 420.0F) {
                  eggs.remove(eggIndex);
                  continue;
               }
            } else if (now - egg.spawnTime >= egg.lifetime) {
               egg.state = 2;
               egg.stateTime = now;
               OnEmptyCallback broken = this.onBroken;
               if (broken != null) {
                  broken.invoke();
               }

               CountListener countListener = this.onCount;
               if (countListener != null) {
                  countListener.invoke(this.countIntact());
               }
            }

            eggIndex++;
         }

         Iterator flyerIterator = flyers.iterator();
         Path path;
         while (true) {
            boolean hasNext = flyerIterator.hasNext();
            path = this.path;
            if (!hasNext) {
               break;
            }

            Flyer flyer = (Flyer) flyerIterator.next();
            long startTime = flyer.startTime;
            float exitX = flyer.exitX;
            float startX = flyer.startX;
            float y = flyer.targetY;
            float x = flyer.targetX;
            long elapsed = now - startTime;
            // Birds that have not started yet are not drawn.
            if (elapsed >= 0L) {
               long flightDuration = flyer.flightDuration;
               boolean moving;
               if (elapsed < flightDuration) {
                  float remaining = 1.0F - (float) elapsed / (float) flightDuration;
                  // Ease-out on arrival: halfway through the flight, remaining is 0.5, so progress
                  // is 0.75 of the way to the target.
                  float progress = 1.0F - remaining * remaining;
                  x = (x - startX) * progress + startX;
                  float startY = flyer.startY;
                  y = (y - startY) * progress + startY;
                  moving = true;
               } else if (elapsed < flightDuration + 900L) {
                  moving = false;
               } else {
                  // Ease-in on departure (progress squared) towards the exit point, over the same
                  // duration as the arrival flight.
                  float exitProgress = MathUtils.clamp((float) (elapsed - flightDuration - 900L) / (float) flightDuration, 0.0F, 1.0F);
                  float eased = exitProgress * exitProgress;
                  x += (exitX - x) * eased;
                  y += (flyer.exitY - y) * eased;
                  moving = true;
               }

               float size = flyer.size;
               double elapsedTime = (double) elapsed;
               float bob = moving ? (float) Math.sin(elapsedTime / 90.0) * size * 0.05F
                       : (float) Math.sin(elapsedTime / 220.0) * size * 0.02F;
               // The bird faces the direction of its overall path, so one drawing in local
               // coordinates serves both sides.
               float direction = exitX >= startX ? 1.0F : -1.0F;
               canvas.save();
               canvas.translate(x, y + bob);
               // A negative x scale mirrors every shape drawn below, since they are all given
               // relative to the translated origin.
               canvas.scale(direction, 1.0F);
               Paint legPaint = this.legPaint;
               legPaint.setStrokeWidth(0.075F * size);
               float legSwing;
               if (moving) {
                  legSwing = (float) Math.sin((double) elapsed / 90.0) * size * 0.3F;
               } else {
                  legSwing = 0.0F;
               }

               float negSize = -size;
               float backLegX = negSize * 0.1F;
               float legTop = size * 0.42F;
               float legBottom = size * 0.86F;
               canvas.drawLine(backLegX, legTop, backLegX + legSwing, legBottom, legPaint);
               float frontLegX = 0.14F * size;
               canvas.drawLine(frontLegX, legTop, frontLegX - legSwing, legBottom, legPaint);
               float bodyScale;
               // A standing bird is drawn with its body 8% shorter.
               if (moving) {
                  bodyScale = 1.0F;
               } else {
                  bodyScale = 0.92F;
               }

               float bodyLeft = negSize * 0.62F;
               float wingLeft = negSize * 0.3F;
               float bodyTop = wingLeft * bodyScale;
               float headX = size * 0.52F;
               float bodyBottom = bodyScale * (0.44F * size);
               RectF rectBounds = this.rectBounds;
               rectBounds.set(bodyLeft, bodyTop, headX, bodyBottom);
               Paint wingStroke = this.wingStroke;
               wingStroke.setStrokeWidth(0.055F * size);
               Paint wingFill = this.wingFill;
               canvas.drawOval(rectBounds, wingFill);
               canvas.drawOval(rectBounds, wingStroke);
               path.reset();
               float tailX = 0.6F * negSize;
               path.moveTo(tailX, backLegX);
               path.lineTo(negSize * 1.02F, negSize * 0.46F);
               path.lineTo(negSize * 0.86F, negSize * 0.02F);
               float wingRight = size * 0.1F;
               path.lineTo(1.06F * negSize, wingRight);
               float wingBottom = size * 0.16F;
               path.lineTo(tailX, wingBottom);
               path.close();
               int tailColor = Color.argb(255, 232, 220, 198);
               Paint bodyPaint = this.bodyPaint;
               bodyPaint.setColor(tailColor);
               canvas.drawPath(path, bodyPaint);
               double wingTime = (double) elapsed;
               // The wing oval's top edge rises by up to 0.22 bird sizes: at full swing when
               // standing, and at 0.4 of that swing while moving.
               rectBounds.set(wingLeft,
                       negSize * 0.16F - (!moving ? (float) Math.abs(Math.sin(wingTime / 130.0))
                       : (float) Math.abs(Math.sin(wingTime / 180.0)) * 0.4F) * size * 0.22F, wingRight, wingBottom);
               bodyPaint.setColor(Color.argb(255, 238, 228, 208));
               canvas.drawOval(rectBounds, bodyPaint);
               float headRadius = size * 0.3F;
               float headY = negSize * 0.42F;
               rectBounds.set(headX - headRadius, headY - headRadius, headX + headRadius, headY + headRadius);
               canvas.drawOval(rectBounds, wingFill);
               canvas.drawOval(rectBounds, wingStroke);
               float combRadius = headRadius * 0.3F;
               Paint spotPaint = this.spotPaint;
               canvas.drawCircle(headX - headRadius * 0.15F, headY - headRadius * 1.02F, combRadius, spotPaint);
               canvas.drawCircle(0.34F * headRadius + headX, headY - 0.98F * headRadius, 0.26F * headRadius, spotPaint);
               float beakOffset = 0.86F * headRadius;
               float smallRadius = headRadius * 0.2F;
               canvas.drawCircle(0.74F * headRadius + headX, headY - beakOffset, smallRadius, spotPaint);
               path.reset();
               float beakBaseX = headX + beakOffset;
               path.moveTo(beakBaseX, headY - 0.04F * headRadius);
               path.lineTo(1.62F * headRadius + headX, headRadius * 0.16F + headY);
               path.lineTo(beakBaseX, 0.36F * headRadius + headY);
               path.close();
               canvas.drawPath(path, this.beakPaint);
               canvas.drawCircle(headRadius * 0.52F + headX, headRadius * 0.62F + headY, smallRadius, spotPaint);
               // The pupil is larger while the bird moves (0.15 of the head radius) than while it
               // stands (0.1).
               canvas.drawCircle(headX + combRadius, headY - headRadius * 0.18F, (moving ? 0.15F : 0.1F) * headRadius, this.pupilPaint);
               canvas.restore();
            }
         }

         Iterator eggIterator = eggs.iterator();
         while (eggIterator.hasNext()) {
            Egg egg = (Egg) eggIterator.next();
            float eggSize = egg.size;
            float eggY = egg.y;
            float eggX = egg.x;
            int state = egg.state;
            Paint cardStroke = this.cardStroke;
            Paint cardFill = this.cardFill;
            if (state != 0) {
               long stateTime = egg.stateTime;
               if (state != 1) {
                  // broken egg: splat and two shell halves
                  float progress = MathUtils.clamp((float) (now - stateTime) / 700.0F, 0.0F, 1.0F);
                  int splatAlpha = MathUtils.clamp((int) ((1.0F - 0.75F * progress) * 235.0F), 0, 255);
                  Paint rippleFill = this.rippleFill;
                  rippleFill.setAlpha(splatAlpha);
                  float splatHalfWidth = (0.85F * progress + 0.55F) * eggSize;
                  float splatY = 0.55F * eggSize + eggY;
                  float splatHalfHeight = splatHalfWidth * 0.42F;
                  canvas.drawOval(eggX - splatHalfWidth, splatY - splatHalfHeight, splatHalfWidth + eggX, splatY + splatHalfHeight, rippleFill);
                  int shellAlpha = MathUtils.clamp((int) ((1.0F - progress) * 220.0F), 0, 255);
                  Paint rippleStroke = this.rippleStroke;
                  rippleStroke.setAlpha(shellAlpha);
                  int[] sides = new int[]{-1, 1};

                  for (int sideIndex = 0; sideIndex < 2; sideIndex++) {
                     int side = sides[sideIndex];
                     canvas.save();
                     float sideSign = (float) side;
                     // The two shell halves move apart from 0.5 to 1.5 egg sizes on either side,
                     // sink 0.2 egg sizes and tilt up to 26 degrees in opposite directions, fading
                     // from alpha 220 to 0.
                     canvas.translate((progress + 0.5F) * (sideSign * eggSize) + eggX, eggSize * 0.2F * progress + eggY);
                     canvas.rotate(sideSign * 26.0F * progress);
                     path.reset();
                     float negEggSize = -eggSize;
                     float shellLeft = negEggSize * 0.52F;
                     path.moveTo(shellLeft, 0.0F);
                     path.quadTo(0.0F, negEggSize * 1.15F, eggSize * 0.52F, 0.0F);
                     path.quadTo(0.0F, eggSize * 0.34F, shellLeft, 0.0F);
                     path.close();
                     canvas.drawPath(path, rippleStroke);
                     canvas.restore();
                  }

                  continue;
               }

               // picked egg rises and fades out
               float progress = MathUtils.clamp((float) (now - stateTime) / 420.0F, 0.0F, 1.0F);
               float fade = 1.0F - progress;
               // These alphas must be set before drawEgg, because the paints still hold the values
               // left by the previous egg.
               cardFill.setAlpha(MathUtils.clamp((int) (255.0F * fade), 0, 255));
               cardStroke.setAlpha(MathUtils.clamp((int) (200.0F * fade), 0, 255));
               this.drawEgg(canvas, eggX, eggY - 3.2F * eggSize * progress, (1.0F - progress * 0.45F) * eggSize);
               continue;
            }

            long age = now - egg.spawnTime;
            long remaining = egg.lifetime - age;
            float alpha;
            // blink faster as the egg is about to break
            if (remaining < 2000L) {
               // In its last 2000 ms an intact egg blinks with alpha between 0.45 and 1. The
               // divisor of the sine argument shrinks from 200 to 60 as time runs out, so the
               // blink speeds up; with 1000 ms left the divisor is 130.
               alpha = (float) (Math.abs(Math.sin((double) age / (140.0F * MathUtils.clamp((float) remaining / 2000.0F, 0.0F, 1.0F) + 60.0)))
                       * 0.550000011920929 + 0.44999998807907104);
            } else {
               alpha = 1.0F;
            }

            cardFill.setAlpha(MathUtils.clamp((int) (255.0F * alpha), 0, 255));
            cardStroke.setAlpha(MathUtils.clamp((int) (200.0F * alpha), 0, 255));
            this.drawEgg(canvas, eggX, eggY, eggSize);
         }

         int textIndex = 0;
         ArrayList floatTexts;
         while (true) {
            floatTexts = this.floatTexts;
            if (textIndex >= floatTexts.size()) {
               break;
            }

            FloatText floatText = (FloatText) floatTexts.get(textIndex);
            float textSize = floatText.textSize;
            // Labels rise two text sizes and fade linearly over 900 ms, then are removed; the
            // index is not advanced after a removal.
            float progress = (float) (now - floatText.startTime) / 900.0F;
            if (progress >= 1.0F) {
               floatTexts.remove(textIndex);
               continue;
            }

            Paint textPaint = this.textPaint;
            textPaint.setTextSize(textSize);
            textPaint.setColor(floatText.color);
            textPaint.setAlpha(MathUtils.clamp((int) ((1.0F - progress) * 255.0F), 0, 255));
            canvas.drawText(floatText.text, floatText.x, floatText.y - progress * textSize * 2.0F, textPaint);
            textIndex++;
         }

         // With nothing left and no birds pending, onEmpty fires once and no further frame is
         // requested, which ends the animation loop until something new is spawned.
         if (flyers.isEmpty() && eggs.isEmpty() && floatTexts.isEmpty()) {
            if (this.pendingCount == 0) {
               OnEmptyCallback empty = this.onEmpty;
               if (empty != null) {
                  empty.invoke();
                  return;
               }
            }

            return;
         }

         // Any remaining bird, egg or label keeps the frame loop going.
         this.postInvalidateOnAnimation();
      }
   }

   @Override
   public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      int pending = this.pendingCount;
      if (pending > 0 && width > 0 && height > 0) {
         this.pendingCount = 0;
         this.spawnFlyers(this.intervalMs, this.text, pending);
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      // Action 0 is MotionEvent.ACTION_DOWN; only the first touch of a gesture can pick an egg.
      if (event.getActionMasked() == 0) {
         float touchX = event.getX();
         float touchY = event.getY();
         Iterator iterator = this.eggs.iterator();
         Egg nearest = null;
         float nearestDistance = Float.MAX_VALUE;

         while (iterator.hasNext()) {
            Egg egg = (Egg) iterator.next();
            if (egg.state == 0) {
               float distance = (float) Math.hypot((double) (touchX - egg.x), (double) (touchY - egg.y));
               // The hit area is a circle 1.7 egg sizes around the egg centre; for a size of 20
               // that is 34 px. The nearest intact egg wins when several areas overlap.
               if (distance <= egg.size * 1.7F && distance < nearestDistance) {
                  nearest = egg;
                  nearestDistance = distance;
               }
            }
         }

         if (nearest != null) {
            this.pickEgg(nearest);
            OnEmptyCallback manualPick = this.onManualPick;
            if (manualPick != null) {
               manualPick.invoke();
            }
         }
      }

      // Every touch event is consumed, whether or not an egg was hit.
      return true;
   }

   /**
    * Callback setters; each replaces any earlier listener, and null disables that notification.
    */
   public final void setOnBroken(OnEmptyCallback callback) {
      this.onBroken = callback;
   }

   public final void setOnCount(CountListener listener) {
      this.onCount = listener;
   }

   public final void setOnEmpty(OnEmptyCallback callback) {
      this.onEmpty = callback;
   }

   public final void setOnManualPick(OnEmptyCallback callback) {
      this.onManualPick = callback;
   }

   public final void setOnPicked(OnEmptyCallback callback) {
      this.onPicked = callback;
   }
}
