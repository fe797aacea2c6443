/*
 * Simulates and draws the player's mummy as a state machine that update(elapsedMs) drives, where
 * the int state selects running (0), jumping (1), sliding in (2) and out (3), falling (4), flying
 * (5), the end-of-track run (6) and death (7). Each update first runs the branch for the current
 * state, which advances stateTime, changes speed and worldX, moves screenY by its own rule, checks
 * the result against LevelScene.track.heightAt and may switch state. It then ages the shrink and
 * flight timers, eases the scale and recomputes the draw rectangle from the current UV frame. The
 * public jump, slide, death and power-up methods change state or timers between ticks, and draw
 * picks the image for the same state and frameIndex. load must run before reset, update or draw,
 * because they index the arrays it fills, and every vertical step flips sign with
 * LevelScene.yAxisDown, so with it set a smaller screenY is higher.
 */
package dormerix.gameplay;

import dormerix.core.Randomizer;
import dormerix.core.World;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class Mummy {
    /**
     * Speed ceiling in units per second; accelerate clamps to it only when LevelScene.mode is 0,
     * so in other modes speed keeps creeping up without a limit.
     */
    private static float maxSpeed = 700F;
    /**
     * Speed that reset gives, and the threshold in accelerate between the fast and slow rates; it
     * is public and not final, so changing it moves both at once.
     */
    public static float baseSpeed = 580F;
    /**
     * Change per second applied to speed in state 7; from 580 it reaches zero after about 0.97 s.
     */
    private static float slideDeceleration = -600F;
    /**
     * Change per second that decelerate applies in both slide states; a 16 ms tick lowers speed by
     * 1.44.
     */
    private static float slowdownRate = -90F;
    /**
     * Gain per second once speed is at or above baseSpeed.
     */
    private static float slowAccelRate = 2F;
    /**
     * Gain per second while speed is below baseSpeed, so a slowed mummy recovers quickly: from
     * 500, a 16 ms tick adds 11.2.
     */
    private static float fastAccelRate = 700F;
    /**
     * Launch velocity and gravity of a jump: the peak comes at 900 / 3400, about 0.26 s, roughly
     * 119 units from startY.
     */
    private static float jumpSpeed = 900F;
    private static float jumpGravity = 3400F;
    /**
     * Current mode of the state machine: 0 run, 1 jump, 2 slide in, 3 slide out, 4 fall, 5 fly, 6
     * end-of-track run, 7 dead; update, draw and the draw rectangle all branch on it.
     */
    public int state;
    /**
     * Frame count for states 0 to 6, filled by load; the indices match the state codes, so
     * frameCounts[state] gives the loop length for the run and the end run.
     */
    private int frameCounts[];
    /**
     * Milliseconds since the current state was entered; every state change sets it to 0, and frame
     * timing is derived from it.
     */
    private int stateTime;
    /**
     * Index into the current state's image and UV arrays; each branch of update keeps it within
     * that array's length.
     */
    private int frameIndex;
    /**
     * Horizontal track position, the x used for heightAt and for camera-relative drawing.
     */
    public float worldX;
    /**
     * Height of the mummy's feet in track units; it is compared with heightAt, and its direction
     * flips with LevelScene.yAxisDown.
     */
    public float screenY;
    /**
     * worldX at the end of the previous update, used to detect distance crossings and to add up
     * slide distance.
     */
    public float previousX;
    /**
     * screenY when the current jump or fall began; the parabola in update is measured from it.
     */
    private float startY;
    /**
     * Whether the last jump step moved upward; touching the ground while it is still true calls
     * die instead of landing.
     */
    private boolean rising;
    /**
     * Jumps since last touching ground; jump accepts only 0 or 1, which allows at most a double
     * jump.
     */
    public int jumpCount = 0;
    /**
     * Gravity and launch velocity of the jump in progress, copied from the static jump constants.
     */
    private float verticalAccel;
    private float initialVerticalVel;
    /**
     * Point where death started; all three limbs begin there.
     */
    private float deathStartX;
    private float deathStartY;
    /**
     * Per-limb data for the three pieces of the death sequence: vertical speed, speed multiplier
     * and position, advanced in the state 7 branch.
     */
    private float limbVelocity[];
    private float limbScale[];
    private float limbY[];
    private float limbX[];
    /**
     * Set when die was called with endedLevel true; while it is set, the dead mummy keeps sliding
     * instead of coming to rest after 6 s, and a further ending call is ignored.
     */
    private boolean restarting;

    /**
     * Per-frame sub-rectangles of each sprite image as fractions (left, top, right, bottom),
     * scaled into the 102-unit box when update builds the draw rectangle.
     */
    private UvRect runFrames[] = null;
    private UvRect slideInFrames[] = null;
    private UvRect slideOutFrames[] = null;
    private UvRect jumpFrames[] = null;
    private UvRect landFrames[] = null;
    private UvRect flyFrames[] = null;
    private UvRect winFrames[] = null;
    /**
     * Images used by draw, index-matched with the UV arrays; the death sequence has images but no
     * UV frames.
     */
    private Image runImages[] = null;
    private Image slideInImages[] = null;
    private Image slideOutImages[] = null;
    private Image jumpImages[] = null;
    private Image landImages[] = null;
    private Image flyImages[] = null;
    private Image winImages[] = null;
    private Image deadImages[] = null;
    /**
     * Set from outside; when the slide-in animation finishes, a value above zero moves to slide
     * out, otherwise the last slide frame is held.
     */
    public int slideRelease = 0;
    /**
     * Forward speed in units per second; every moving state adds speed * elapsedMs / 1000 to
     * worldX.
     */
    public float speed = 10F;
    /**
     * Milliseconds summed by accelerate; reset clears it.
     */
    private int distanceTicks = 0;
    /**
     * Drawn scale, eased toward targetScale on each update at 0.5 per second upward and 1.0 per
     * second downward, except in the blink phase, where it is set directly.
     */
    private float currentScale = 1.0F;
    private float targetScale = 1.0F;
    /**
     * Milliseconds left on the shrink power, or -1 when inactive; while it is 0 or more, canBeHit
     * returns false.
     */
    private int shrinkTimer;
    /**
     * Milliseconds left on the flight power, or -1 when inactive; any landing through startRunning
     * cancels it.
     */
    private int flightTimer;
    /**
     * Downward speed while flying, grown in state 5 when not hovering and zeroed while hovering
     * keeps the mummy in range.
     */
    private float fallVelocity;
    /**
     * Set from outside; in state 5 it chooses between rising at 150 units per second and falling.
     */
    public boolean hovering;
    /**
     * Flips between 0 and 1 when the run animations pass chosen frames.
     */
    private int stepSoundToggle = 0;
    private World world;
    /**
     * Bounds of the visible sprite in track units, recomputed at the end of every update except in
     * state 7, where they keep their last values.
     */
    public float drawLeft;
    public float drawTop;
    public float drawRight;
    public float drawBottom;

    /**
     * Loads every image and fills the UV tables; frameCounts sizes each array, so changing a count
     * needs matching image files and setUvRect lines.
     */
    public final void load() {
        frameCounts = new int[7];
        frameCounts[0] = 6;
        frameCounts[1] = 21;
        frameCounts[2] = 5;
        frameCounts[3] = 5;
        frameCounts[4] = 2;
        frameCounts[5] = 1;
        frameCounts[6] = 15;

        // Image files are numbered from 1, so frame i loads file i + 1.
        runImages = new Image[frameCounts[0]];
        for (int i = 0; i < frameCounts[0]; i++) {
            runImages[i] = ImageLoader.load("/gameplay/MUMMY/RUN/mummy_run_" + (i + 1) + ".png");
        }

        runFrames = new UvRect[frameCounts[0]];
        for (int i = 0; i < frameCounts[0]; i++) {
            runFrames[i] = new UvRect();
        }

        // Rectangles are given as left, top, right, bottom fractions of the image.
        runFrames[0].setUvRect(0.125f, 0.015625f, 0.875f, 0.984375f);
        runFrames[1].setUvRect(0.125f, 0.0f, 0.875f, 0.984375f);
        runFrames[2].setUvRect(0.140625f, 0.0f, 0.859375f, 0.9375f);
        runFrames[3].setUvRect(0.109375f, 0.0f, 0.875f, 0.875f);
        runFrames[4].setUvRect(0.109375f, 0.0f, 0.890625f, 0.875f);
        runFrames[5].setUvRect(0.109375f, 0.0f, 0.90625f, 0.875f);

        slideInImages = new Image[frameCounts[2]];
        for (int i = 0; i < frameCounts[2]; i++) {
            slideInImages[i] = ImageLoader.load("/gameplay/MUMMY/SLIDE_IN/mummy_slide_" + (i + 1) + ".png");
        }

        slideInFrames = new UvRect[frameCounts[2]];
        for (int i = 0; i < frameCounts[2]; i++) {
            slideInFrames[i] = new UvRect();
        }

        slideInFrames[0].setUvRect(0.15625f, 0.03125f, 0.890625f, 0.984375f);
        slideInFrames[1].setUvRect(0.03125f, 0.125f, 0.9375f, 0.984375f);
        slideInFrames[2].setUvRect(0.03125f, 0.296875f, 0.96875f, 0.984375f);
        slideInFrames[3].setUvRect(0.0625f, 0.484375f, 0.984375f, 0.984375f);
        slideInFrames[4].setUvRect(0.0625f, 0.484375f, 0.984375f, 0.984375f);

        slideOutImages = new Image[frameCounts[3]];
        for (int i = 0; i < frameCounts[3]; i++) {
            slideOutImages[i] = ImageLoader.load("/gameplay/MUMMY/SLIDE_OUT/mummy_slide_" + (i + 1) + ".png");
        }

        slideOutFrames = new UvRect[frameCounts[3]];
        for (int i = 0; i < frameCounts[3]; i++) {
            slideOutFrames[i] = new UvRect();
        }

        // Slide out reuses the slide-in rectangles in reverse order; only frame 2 has its own
        // values.
        slideOutFrames[0].setUvRect(slideInFrames[3].uvLeft, slideInFrames[3].uvTop, slideInFrames[3].uvRight, slideInFrames[3].uvBottom);
        slideOutFrames[1].setUvRect(slideInFrames[3].uvLeft, slideInFrames[3].uvTop, slideInFrames[3].uvRight, slideInFrames[3].uvBottom);
        slideOutFrames[2].setUvRect(0.015625f, 0.296875f, 0.96875f, 0.984375f);
        slideOutFrames[3].setUvRect(slideInFrames[1].uvLeft, slideInFrames[1].uvTop, slideInFrames[1].uvRight, slideInFrames[1].uvBottom);
        slideOutFrames[4].setUvRect(slideInFrames[0].uvLeft, slideInFrames[0].uvTop, slideInFrames[0].uvRight, slideInFrames[0].uvBottom);

        jumpImages = new Image[frameCounts[1]];
        for (int i = 0; i < frameCounts[1]; i++) {
            jumpImages[i] = ImageLoader.load("/gameplay/MUMMY/JUMP/mummy_jump_" + (i + 1) + ".png");
        }

        jumpFrames = new UvRect[frameCounts[1]];
        for (int i = 0; i < frameCounts[1]; i++) {
            jumpFrames[i] = new UvRect();
        }

        jumpFrames[0].setUvRect(0.125f, 0.015625f, 0.875f, 0.984375f);
        jumpFrames[1].setUvRect(0.109375f, 0.015625f, 0.84375f, 0.984375f);
        jumpFrames[2].setUvRect(0.09375f, 0.046875f, 0.8125f, 0.984375f);
        jumpFrames[3].setUvRect(0.109375f, 0.0f, 0.84375f, 0.984375f);
        jumpFrames[4].setUvRect(0.078125f, 0.0f, 0.921875f, 0.96875f);
        jumpFrames[5].setUvRect(0.0625f, 0.015625f, 0.984375f, 0.984375f);
        jumpFrames[6].setUvRect(0.046875f, 0.0625f, 0.984375f, 0.96875f);
        jumpFrames[7].setUvRect(0.0f, 0.09375f, 0.984375f, 0.953125f);
        jumpFrames[8].setUvRect(0.0f, 0.09375f, 0.984375f, 0.953125f);
        jumpFrames[9].setUvRect(0.0f, 0.09375f, 0.984375f, 0.953125f);
        jumpFrames[10].setUvRect(0.0f, 0.09375f, 0.984375f, 0.953125f);
        jumpFrames[11].setUvRect(0.0f, 0.09375f, 0.984375f, 0.953125f);
        jumpFrames[12].setUvRect(0.0f, 0.09375f, 0.984375f, 0.953125f);
        jumpFrames[13].setUvRect(0.0f, 0.09375f, 0.984375f, 0.953125f);
        jumpFrames[14].setUvRect(0.046875f, 0.0625f, 0.984375f, 0.96875f);
        jumpFrames[15].setUvRect(0.0625f, 0.015625f, 0.984375f, 0.984375f);
        jumpFrames[16].setUvRect(0.078125f, 0.0f, 0.921875f, 0.96875f);
        jumpFrames[17].setUvRect(0.09375f, 0.0f, 0.84375f, 0.984375f);
        jumpFrames[18].setUvRect(0.109375f, 0.03125f, 0.828125f, 0.984375f);
        jumpFrames[19].setUvRect(0.109375f, 0.015625f, 0.859375f, 0.984375f);
        jumpFrames[20].setUvRect(0.125f, 0.015625f, 0.875f, 0.984375f);

        // Landing reuses the first two run images and their rectangles.
        landImages = new Image[frameCounts[4]];
        for (int i = 0; i < frameCounts[4]; i++) {
            landImages[i] = ImageLoader.load("/gameplay/MUMMY/RUN/mummy_run_" + (i + 1) + ".png");
        }

        landFrames = new UvRect[frameCounts[4]];
        for (int i = 0; i < frameCounts[4]; i++) {
            landFrames[i] = new UvRect();
        }

        landFrames[0].setUvRect(runFrames[0].uvLeft, runFrames[0].uvTop, runFrames[0].uvRight, runFrames[0].uvBottom);
        landFrames[1].setUvRect(runFrames[1].uvLeft, runFrames[1].uvTop, runFrames[1].uvRight, runFrames[1].uvBottom);

        flyImages = new Image[frameCounts[5]];
        for (int i = 0; i < frameCounts[5]; i++) {
            flyImages[i] = ImageLoader.load("/gameplay/MUMMY/FLY/mummy_fly_" + (i + 1) + ".png");
        }

        flyFrames = new UvRect[frameCounts[5]];
        for (int i = 0; i < frameCounts[5]; i++) {
            flyFrames[i] = new UvRect();
        }

        flyFrames[0].setUvRect(0.03125f, 0.015625f, 0.984375f, 0.984375f);

        winImages = new Image[frameCounts[6]];
        for (int i = 0; i < frameCounts[6]; i++) {
            winImages[i] = ImageLoader.load("/gameplay/MUMMY/WIN/mummy_win_" + (i + 1) + ".png");
        }

        winFrames = new UvRect[frameCounts[6]];
        for (int i = 0; i < frameCounts[6]; i++) {
            winFrames[i] = new UvRect();
        }

        winFrames[0].setUvRect(0.0234375f, 0.046875f, 0.921875f, 0.9921875f);
        winFrames[1].setUvRect(0.046875f, 0.0f, 0.9140625f, 0.921875f);
        winFrames[2].setUvRect(0.0078125f, 0.0078125f, 0.8671875f, 0.8515625f);
        winFrames[3].setUvRect(0.0f, 0.0078125f, 0.890625f, 0.84375f);
        winFrames[4].setUvRect(0.0078125f, 0.03125f, 0.890625f, 0.8984375f);
        winFrames[5].setUvRect(0.0f, 0.03125f, 0.828125f, 0.9765625f);
        winFrames[6].setUvRect(0.0f, 0.0390625f, 0.859375f, 0.9921875f);
        winFrames[7].setUvRect(0.0f, 0.0546875f, 0.8828125f, 0.9921875f);
        winFrames[8].setUvRect(0.015625f, 0.046875f, 0.9140625f, 0.9921875f);
        winFrames[9].setUvRect(0.0234375f, 0.03125f, 0.921875f, 0.9921875f);
        winFrames[10].setUvRect(0.0078125f, 0.0234375f, 0.9140625f, 0.9375f);
        winFrames[11].setUvRect(0.0f, 0.03125f, 0.921875f, 0.875f);
        winFrames[12].setUvRect(0.0f, 0.0234375f, 0.90625f, 0.984375f);
        winFrames[13].setUvRect(0.0078125f, 0.03125f, 0.9140625f, 0.9921875f);
        winFrames[14].setUvRect(0.015625f, 0.0390625f, 0.9140625f, 0.9921875f);

        // Sixteen death frames, matching the cap of 15 on frameIndex in state 7.
        deadImages = new Image[16];
        for (int i = 0; i < 16; i++) {
            deadImages[i] = ImageLoader.load("/gameplay/MUMMY/DEAD/mummy_dead_1_" + (i + 1) + ".png");
        }

        // Three limbs, each with a speed, a multiplier and a position.
        limbVelocity = new float[3];
        limbScale = new float[3];
        limbY = new float[3];
        limbX = new float[3];
        world = null;
    }

    /**
     * Places the mummy at worldX 2000, standing on the track, in state 0 at baseSpeed, with both
     * power timers off and no pending ending.
     */
    public final void reset(float bgX) {
        state = 0;
        stateTime = 0;
        worldX = 2000.0F;
        float height = LevelScene.track.heightAt(worldX);
        screenY = height;
        slideRelease = 0;
        jumpCount = 0;
        speed = baseSpeed;
        distanceTicks = 0;
        restarting = false;
        currentScale = 1.0F;
        targetScale = 1.0F;
        shrinkTimer = -1;
        flightTimer = -1;
        hovering = false;
    }

    /**
     * Starts the shrink power for 10 s: targetScale 0.4 shrinks the mummy over 0.6 s, and canBeHit
     * is false until the timer ends. A call while the timer runs changes nothing, so it does not
     * extend the time.
     */
    public final void activateBonus(int ms) {
        if (shrinkTimer < 0) {
            targetScale = 0.4F;
            shrinkTimer = 10000;
        }
    }

    /**
     * Starts the flight power for 10 s and marks it as survived; die clears that mark, and the
     * update that ends the timer unlocks achievement 1 in mode 0 if the mark is still set. A call
     * while the timer runs changes nothing.
     */
    public final void activateBoost(int ms) {
        if (flightTimer < 0) {
            flightTimer = 10000;
            hovering = false;
            LevelStats.flightSurvived = true;
        }
    }

    /**
     * True while the flight power runs; this is the same test that lets a jump past its peak turn
     * into flight.
     */
    public final boolean canHover() {
        if (flightTimer >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Return to running after a landing; it also clears jumpCount and ends any flight power and
     * hovering.
     */
    private void startRunning() {
        state = 0;
        stateTime = 0;
        frameIndex = 0;
        jumpCount = 0;
        flightTimer = -1;
        hovering = false;
    }

    /**
     * Raises speed by 700 per second below baseSpeed and by 2 per second at or above it, capped
     * only in mode 0. For example, from 600 a 16 ms tick adds 0.032.
     */
    private void accelerate(int elapsedMs) {
        distanceTicks += elapsedMs;
        if (speed < baseSpeed) {
            speed += (fastAccelRate * (float) elapsedMs) / 1000F;
        } else {
            speed += (slowAccelRate * (float) elapsedMs) / 1000F;
        }

        if (LevelScene.mode == 0 && speed > maxSpeed) {
            speed = maxSpeed;
        }
    }

    /**
     * Lowers speed by 90 per second, with a floor of 50, so sliding never brings the mummy to a
     * stop.
     */
    private void decelerate(int elapsedMs) {
        speed += (slowdownRate * (float) elapsedMs) / 1000F;
        if (speed < 50F) {
            speed = 50F;
        }
    }

    /**
     * Enters slide in from whatever state is current; it checks neither the state nor the ground.
     */
    public final void startSlide() {
        state = 2;
        stateTime = 0;
        frameIndex = 0;
        jumpCount = 0;
        world = null;
    }

    /**
     * Starts a jump from the current height; jumpCount 0 or 1 is accepted, so one more jump is
     * allowed in the air, and a third is ignored until a landing resets the count.
     */
    public final void jump() {
        if (jumpCount != 0 && jumpCount != 1)
            return;
        state = 1;
        stateTime = 0;
        frameIndex = 0;
        startY = screenY;
        rising = true;
        verticalAccel = jumpGravity;
        initialVerticalVel = jumpSpeed;
        jumpCount++;
    }

    /**
     * Starts a fall from rest at the current height; update pulls it down at 2250 units per second
     * squared.
     */
    private void fall() {
        state = 4;
        stateTime = 0;
        frameIndex = 0;
        startY = screenY;
    }

    /**
     * Kills the mummy once; a later call with endedLevel true still starts the ending if the first
     * death did not, but nothing happens after that.
     */
    public final void die(boolean endedLevel) {
        // Passes when the mummy is not dead yet, or is dead and this is the first ending call.
        if (state != 7 || state == 7 && endedLevel && !restarting) {
            LevelStats.perfectLevel = false;
            LevelStats.flightSurvived = false;
            if (state != 7) {
                state = 7;
                stateTime = 0;
                frameIndex = 0;
                deathStartX = worldX;
                deathStartY = screenY;
                // All three limbs start at rest at the death point.
                limbVelocity[0] = limbVelocity[1] = limbVelocity[2] = 0.0F;
                limbY[0] = limbY[1] = limbY[2] = deathStartY;
                limbX[0] = limbX[1] = limbX[2] = deathStartX;
                // Chooses which of limbs 1 and 2 moves faster; limb 0 always moves at 1.0 times
                // speed.
                if (Randomizer.nextInt(10) > 5) {
                    limbScale[0] = 1.0F;
                    limbScale[1] = 1.2F;
                    limbScale[2] = 1.4F;
                } else {
                    limbScale[0] = 1.0F;
                    limbScale[1] = 1.4F;
                    limbScale[2] = 1.2F;
                }
            }
            // Only a call with endedLevel true starts the ending; otherwise the dead mummy comes
            // to rest inside update.
            restarting = endedLevel;
            if (restarting)
                LevelScene.triggerEnding(false);
        }
    }

    /**
     * Advances the mummy by elapsedMs milliseconds: the state branch runs first, then the
     * end-of-track and achievement checks, the timers, the scale easing and the draw rectangle, in
     * that order.
     */
    public final void update(int elapsedMs) {

        // Running: the feet follow the ground. Being above it by any amount starts a fall, being
        // below it by more than one unit kills, and anything else snaps the feet onto the ground.
        if (state == 0) {
            stateTime += elapsedMs;
            accelerate(elapsedMs);
            worldX += (speed * (float) elapsedMs) / 1000F;
            float groundY = LevelScene.track.heightAt(worldX);
            // With the y axis pointing down, a larger screenY is lower, so each comparison here is
            // mirrored in the else branch.
            if (LevelScene.yAxisDown) {
                if (screenY < groundY) {
                    fall();
                } else if (screenY - 1.0F > groundY) {
                    die(false);
                } else {
                    screenY = groundY;
                }
            } else {
                if (screenY > groundY) {
                    fall();
                } else if (groundY > screenY + 1.0F) {
                    die(false);
                } else {
                    screenY = groundY;
                }
            }
            // the frame only advances while the ground check kept the state
            if (state == 0) {
                int prevFrame = frameIndex;
                // One frame every 33 ms, looping over the six run frames: stateTime 200 gives 200
                // / 33 = 6, and 6 mod 6 = 0.
                frameIndex = (stateTime / 33) % frameCounts[state];
                if (frameIndex >= 13 && prevFrame < 13 || frameIndex >= 28 && prevFrame < 28) {
                    stepSoundToggle++;
                    stepSoundToggle %= 2;
                }
            }

        } else if (state == 6) {

            stateTime += elapsedMs;
            accelerate(elapsedMs);
            worldX += (speed * (float) elapsedMs) / 1000F;
            float groundY = LevelScene.track.heightAt(worldX);
            // Same ground check as running, written with conditional expressions.
            if (LevelScene.yAxisDown ? screenY < groundY : screenY > groundY) {
                fall();
            } else if (LevelScene.yAxisDown ? screenY - 1.0F > groundY : groundY > screenY + 1.0F) {
                die(false);
            } else {
                screenY = groundY;
                int prevFrame = frameIndex;
                // Frames change every 66 ms and loop over 15 images; the step toggle flips on
                // reaching frame 4 or 14, and stateTime 264, for example, enters frame 4.
                frameIndex = (stateTime / 66) % frameCounts[state];
                if (frameIndex >= 4 && prevFrame < 4 || frameIndex >= 14 && prevFrame < 14) {
                    stepSoundToggle++;
                    stepSoundToggle %= 2;
                }
            }

        } else if (state == 2) {
            stateTime += elapsedMs;
            decelerate(elapsedMs);
            worldX += (speed * (float) elapsedMs) / 1000F;
            float groundY = LevelScene.track.heightAt(worldX);
            if (LevelScene.yAxisDown) {
                if (screenY < groundY) {
                    fall();
                } else if (screenY - 1.0F > groundY) {
                    die(false);
                } else {
                    screenY = groundY;
                }
            } else {
                if (screenY > groundY) {
                    fall();
                } else if (groundY > screenY + 1.0F) {
                    die(false);
                } else {
                    screenY = groundY;
                }
            }
            // the frame only advances while the ground check kept the state
            if (state == 2) {
                // Slide in plays once at 33 ms per frame; after 5 frames (165 ms) it either moves
                // to slide out or holds the last frame until slideRelease is set.
                frameIndex = stateTime / 33;
                if (frameIndex >= frameCounts[2])
                    if (slideRelease > 0) {
                        state = 3;
                        stateTime = 0;
                        frameIndex = 0;
                        jumpCount = 0;
                    } else {
                        frameIndex = frameCounts[2] - 1;
                    }
            }
        } else if (state == 3) {
            stateTime += elapsedMs;
            decelerate(elapsedMs);
            worldX += (speed * (float) elapsedMs) / 1000F;
            float groundY = LevelScene.track.heightAt(worldX);
            if (LevelScene.yAxisDown) {
                if (screenY < groundY) {
                    fall();
                } else if (screenY - 1.0F > groundY) {
                    die(false);
                } else {
                    screenY = groundY;
                }
            } else {
                if (screenY > groundY) {
                    fall();
                } else if (groundY > screenY + 1.0F) {
                    die(false);
                } else {
                    screenY = groundY;
                }
            }
            // the frame only advances while the ground check kept the state
            if (state == 3) {
                // After 5 frames the slide ends and running resumes.
                frameIndex = stateTime / 33;
                if (frameIndex >= frameCounts[3])
                    startRunning();
            }
        } else if (state == 1) {
            stateTime += elapsedMs;
            // Height comes from the total time since takeoff rather than from stepping, so the arc
            // does not depend on tick size: startY moves upward by 900 t - 1700 t squared.
            float seconds = (float) stateTime / 1000F;
            accelerate(elapsedMs);
            worldX += (speed * (float) elapsedMs) / 1000F;
            float newY;
            if (LevelScene.yAxisDown) {
                newY = startY - (initialVerticalVel * seconds - (verticalAccel * seconds * seconds) / 2.0F);
            } else {
                newY = startY + (initialVerticalVel * seconds - (verticalAccel * seconds * seconds) / 2.0F);
            }
            float prevY = screenY;
            // Rising is judged from this tick's change in height, so it turns false on the first
            // tick after the peak.
            if (LevelScene.yAxisDown == true) {
                if (newY > prevY)
                    rising = false;
                else
                    rising = true;
            } else {
                if (newY < prevY)
                    rising = false;
                else
                    rising = true;
            }
            screenY = newY;
            // Jump frames play once and hold on the last of the 21.
            frameIndex = stateTime / 33;
            if (frameIndex >= frameCounts[1])
                frameIndex = frameCounts[1] - 1;
            // Reaching the ground on the way down lands; reaching it while still going up kills.
            float groundY = LevelScene.track.heightAt(worldX);
            if (LevelScene.yAxisDown) {
                if (screenY > groundY) {
                    if (!rising) {
                        screenY = groundY;
                        startRunning();
                    } else {
                        die(false);
                    }
                }
            } else {
                if (screenY < groundY) {
                    if (!rising) {
                        screenY = groundY;
                        startRunning();
                    } else {
                        die(false);
                    }
                }
            }
            // With flight power, the jump turns into flight on the first tick past the peak. A
            // landing on this tick has already cleared flightTimer, and a death leaves rising
            // true, so neither one reaches flight.
            if (!rising && flightTimer >= 0) {
                state = 5;
                stateTime = 0;
                frameIndex = 0;
                fallVelocity = 0.0F;
            }
        } else if (state == 4) {
            stateTime += elapsedMs;
            float seconds = (float) stateTime / 1000F;
            accelerate(elapsedMs);
            worldX += (speed * (float) elapsedMs) / 1000F;
            if (LevelScene.yAxisDown) {
                // Fall from rest: after 0.2 s the drop is 2250 * 0.04 / 2 = 45 units.
                screenY = startY - (0.0F * seconds - (2250F * seconds * seconds) / 2.0F);
            } else {
                screenY = startY + (0.0F * seconds - (2250F * seconds * seconds) / 2.0F);
            }
            frameIndex = stateTime / 33;
            // Two landing frames, holding on the second.
            if (frameIndex >= frameCounts[4])
                frameIndex = frameCounts[4] - 1;
            float groundY = LevelScene.track.heightAt(worldX);
            // Falling has no death check; touching the ground always lands.
            if (LevelScene.yAxisDown) {
                if (screenY > groundY) {
                    screenY = groundY;
                    startRunning();
                }
            } else {
                if (screenY < groundY) {
                    screenY = groundY;
                    startRunning();
                }
            }

        } else if (state == 5) {
            stateTime += elapsedMs;
            float deltaSeconds = (float) elapsedMs / 1000F;
            accelerate(elapsedMs);
            // Flying moves 10 percent faster than speed.
            worldX += ((speed * 1.1F) * (float) elapsedMs) / 1000F;
            if (hovering) {
                // Hovering rises 150 units per second, which is 2.4 units in a 16 ms tick.
                float stompSpeed = (150F * (float) elapsedMs) / 1000F;
                if (LevelScene.yAxisDown) screenY -= stompSpeed;
                else screenY += stompSpeed;
                float groundY = LevelScene.track.heightAt(worldX);
                // Landing from flight puts the feet one unit above the ground rather than on it.
                if (LevelScene.yAxisDown) {
                    if (screenY > groundY) {
                        screenY = groundY - 1.0F;
                        startRunning();
                    } else if (screenY - 102.000008f < groundY - 270F) {
                        die(false);
                    } else {
                        // Keeping fallVelocity at zero makes a later descent start from rest.
                        fallVelocity = 0.0F;
                    }
                } else {
                    if (screenY < groundY) {
                        screenY = groundY + 1.0F;
                        startRunning();
                    } else if (screenY + 102.000008f > groundY + 270F) {
                        die(false);
                    } else {
                        fallVelocity = 0.0F;
                    }
                }
            } else {
                // The downward acceleration grows by 2 per millisecond spent in the state and
                // stops at 1100 after 550 ms; it is added to fallVelocity on each tick.
                float fly = stateTime * 2.0F;
                if (fly > 1100F)
                    fly = 1100F;
                fallVelocity += fly * deltaSeconds;
                if (LevelScene.yAxisDown) {
                    screenY += fallVelocity * deltaSeconds;
                } else {
                    screenY -= fallVelocity * deltaSeconds;
                }
                frameIndex = stateTime / 33;
                frameIndex %= 4;
                float groundY = LevelScene.track.heightAt(worldX);
                // Same landing rule and height limit as while hovering, but fallVelocity keeps
                // growing.
                if (LevelScene.yAxisDown) {
                    if (screenY > groundY) {
                        screenY = groundY - 1.0F;
                        startRunning();
                    } else if (screenY - 102.000008f < groundY - 270F) {
                        die(false);
                    }
                } else {
                    if (screenY < groundY) {
                        screenY = groundY + 1;
                        startRunning();
                    } else if (screenY + 102.000008f > groundY + 270F) {
                        die(false);
                    }
                }
            }

        } else if (state == 7) {
            stateTime += elapsedMs;
            // Dead: speed runs down at 600 per second and stops at zero.
            speed += (slideDeceleration * (float) elapsedMs) / 1000F;
            if (speed < 0.0F)
                speed = 0.0F;
            // A death that did not end the level stops moving after 6 s once speed is zero, and it
            // drops the shrink power, so the mummy is drawn at full size without blinking.
            if (!restarting && stateTime > 6000 && speed <= 0.0F) {
                targetScale = 1.0F;
                shrinkTimer = -1;
            } else {
                worldX += (speed * (float) elapsedMs) / 1000F;
                for (int i = 0; i < 3; i++) {
                    // Each limb slides at its own multiple of speed, so at speed 580 a limb with
                    // 1.4 moves 812 units per second.
                    limbX[i] += ((limbScale[i] * speed) * (float) elapsedMs) / 1000F;
                    float f1 = (float) elapsedMs / 1000F;
                    // While above the ground, limbs fall at 2000 units per second squared and are
                    // clamped onto it; a limb resting on the ground loses its vertical speed.
                    float groundY = LevelScene.track.heightAt(limbX[i]);
                    if (LevelScene.yAxisDown) {
                        if (groundY > limbY[i]) {
                            limbVelocity[i] += 2000F * f1;
                            limbY[i] += limbVelocity[i] * f1;
                        } else {
                            limbVelocity[i] = 0.0F;
                        }
                        if (limbY[i] > groundY)
                            limbY[i] = groundY;
                    } else {
                        if (groundY < limbY[i]) {
                            limbVelocity[i] += 2000F * f1;
                            limbY[i] -= limbVelocity[i] * f1;
                        } else {
                            limbVelocity[i] = 0.0F;
                        }
                        if (limbY[i] < groundY)
                            limbY[i] = groundY;
                    }
                }

            }
            // Death frames advance every 50 ms and stop on the 16th image at 750 ms.
            frameIndex = stateTime / 50;
            if (frameIndex >= 15)
                frameIndex = 15;
        }
        // In active mode 0 play, running or sliding within 1000 units of totalLength switches to
        // the end run; the check comes after the state branch, so a landing on this tick also
        // counts.
        if ((LevelScene.mode == 0 && LevelScene.active) && (state == 0 || state == 2) && worldX + 1000F > LevelScene.track.totalLength) {
            state = 6;
            stateTime = 0;
            frameIndex = 0;
            jumpCount = 0;
            flightTimer = -1;
            hovering = false;
        }
        // Distance achievements fire only on the tick whose move crosses 40000 or 100000. In mode
        // 0, distance moved during slide in is added to AchievementData.slideDistance, and
        // achievement 0 unlocks once that sum exceeds 50000; the sum grows only while the first
        // two conditions hold.
        if (LevelScene.mode == 1) {
            if (previousX < 40000F && worldX >= 40000F) {
                AchievementData.unlock(7);
            } else if (previousX < 100000F && worldX >= 100000F) {
                AchievementData.unlock(8);
            }
        } else if (LevelScene.mode == 0 && state == 2 && (AchievementData.slideDistance += worldX - previousX) > 50000F)
            AchievementData.unlock(0);
        // Must come after the checks above, which compare against the previous tick's position.
        previousX = worldX;
        // Shrink blink: from 4000 down to 2000 ms left, the scale alternates every 500 ms, and
        // below 2000 every 250 ms, set directly without easing. Example: 3700 % 1000 = 700 > 500,
        // so the mummy is full size.
        if (shrinkTimer >= 0) {
            shrinkTimer -= elapsedMs;
            if (shrinkTimer < 2000) {
                if (shrinkTimer % 500 > 250) {
                    targetScale = 1.0F;
                    currentScale = targetScale;
                } else {
                    targetScale = 0.4F;
                    currentScale = targetScale;
                }
            } else if (shrinkTimer < 4000)
                if (shrinkTimer % 1000 > 500) {
                    targetScale = 1.0F;
                    currentScale = targetScale;
                } else {
                    targetScale = 0.4F;
                    currentScale = targetScale;
                }
            // Expiry restores full size at once and marks the timer inactive.
            if (shrinkTimer < 0) {
                targetScale = 1.0F;
                currentScale = targetScale;
                shrinkTimer = -1;
            }
        }
        // Flight expiry; flightSurvived is still true only if no death has happened since
        // activateBoost.
        if (flightTimer >= 0) {
            flightTimer -= elapsedMs;
            if (flightTimer < 0) {
                if (LevelScene.mode == 0 && LevelStats.flightSurvived) {
                    AchievementData.unlock(1);
                }
                flightTimer = -1;
            }
        }
        // Eases toward the target: growing from 0.4 to 1.0 takes 1.2 s, and shrinking takes 0.6 s.
        if (currentScale < targetScale) {
            currentScale += 0.5F * (float) elapsedMs / 1000F;
            if (currentScale > targetScale) {
                currentScale = targetScale;
            }
        } else if (currentScale > targetScale) {
            currentScale -= 1.0F * (float) elapsedMs / 1000F;
            if (currentScale < targetScale) {
                currentScale = targetScale;
            }
        }
        // The sprite box is 102 units square, centred on worldX with its base at screenY, and each
        // UV fraction is scaled into it. Example: run frame 0 with uvLeft 0.125 gives drawLeft =
        // worldX - 51 + 12.75.
        if (!LevelScene.yAxisDown) {
            if (state == 0) {
                drawLeft = (worldX - 51.000004f) + (runFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY + 102.000008f) - (runFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (runFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY + 102.000008f) - (runFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 2) {
                drawLeft = (worldX - 51.000004f) + (slideInFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY + 102.000008f) - (slideInFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (slideInFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY + 102.000008f) - (slideInFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 3) {
                drawLeft = (worldX - 51.000004f) + (slideOutFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY + 102.000008f) - (slideOutFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (slideOutFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY + 102.000008f) - (slideOutFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 1) {
                drawLeft = (worldX - 51.000004f) + (jumpFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY + 102.000008f) - (jumpFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (jumpFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY + 102.000008f) - (jumpFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 4) {
                drawLeft = (worldX - 51.000004f) + (landFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY + 102.000008f) - (landFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (landFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY + 102.000008f) - (landFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 5) {
                // Flight has a single frame, so the index is forced to 0 before indexing.
                frameIndex = 0;
                drawLeft = (worldX - 51.000004f) + (flyFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY + 102.000008f) - (flyFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (flyFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY + 102.000008f) - (flyFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 6) {
                drawLeft = (worldX - 51.000004f) + (winFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY + 102.000008f) - (winFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (winFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY + 102.000008f) - (winFrames[frameIndex].uvBottom * 102.000008f);
            }
        } else {
            // Mirrored for a downward y axis: top and bottom are measured downward from screenY -
            // 102.
            if (state == 0) {
                drawLeft = (worldX - 51.000004f) + (runFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY - 102.000008f) + (runFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (runFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY - 102.000008f) + (runFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 2) {
                drawLeft = (worldX - 51.000004f) + (slideInFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY - 102.000008f) + (slideInFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (slideInFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY - 102.000008f) + (slideInFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 3) {
                drawLeft = (worldX - 51.000004f) + (slideOutFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY - 102.000008f) + (slideOutFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (slideOutFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY - 102.000008f) + (slideOutFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 1) {
                drawLeft = (worldX - 51.000004f) + (jumpFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY - 102.000008f) + (jumpFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (jumpFrames[frameIndex].uvRight * 102.000008f);
                // Here the jump bottom uses two thirds of the box height: uvBottom 0.984375 gives
                // screenY - 102 + 66.94.
                drawBottom = (screenY - 102.000008f) + (jumpFrames[frameIndex].uvBottom * 2.0f * 102.000008f / 3.0f);
            } else if (state == 4) {
                drawLeft = (worldX - 51.000004f) + (landFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY - 102.000008f) + (landFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (landFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY - 102.000008f) + (landFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 5) {
                frameIndex = 0;
                drawLeft = (worldX - 51.000004f) + (flyFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY - 102.000008f) + (flyFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (flyFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY - 102.000008f) + (flyFrames[frameIndex].uvBottom * 102.000008f);
            } else if (state == 6) {
                drawLeft = (worldX - 51.000004f) + (winFrames[frameIndex].uvLeft * 102.000008f);
                drawTop = (screenY - 102.000008f) + (winFrames[frameIndex].uvTop * 102.000008f);
                drawRight = (worldX - 51.000004f) + (winFrames[frameIndex].uvRight * 102.000008f);
                drawBottom = (screenY - 102.000008f) + (winFrames[frameIndex].uvBottom * 102.000008f);
            }
        }
    }

    /**
     * Draws the image for the current state and frameIndex relative to LevelScene's camera; it can
     * change frameIndex, and when dead it also changes screenY.
     */
    public final void draw() {
        Image anch = runImages[0];
        if (state == 0) {
            anch = runImages[frameIndex];
        } else if (state == 2) {
            anch = slideInImages[frameIndex];
        } else if (state == 3) {
            anch = slideOutImages[frameIndex];
        } else if (state == 1) {
            // A jump under flight power shows the single fly image.
            if (flightTimer < 0) {
                anch = jumpImages[frameIndex];
            } else {
                frameIndex = 0;
                anch = flyImages[frameIndex];
            }
        } else if (state == 4) {
            anch = landImages[frameIndex];
        } else if (state == 5) {
            frameIndex = 0;
            anch = flyImages[frameIndex];
        } else if (state == 7) {
            // When dead, the drawn body follows limb 0, which also overwrites screenY.
            screenY = limbY[0];
            anch = deadImages[frameIndex];
        } else if (state == 6) {
            anch = winImages[frameIndex];
        }
        float wx;
        float sy;
        // Top-left corner of the 102-unit box relative to the camera, with a vertical offset of
        // 200 units.
        wx = (worldX - 51.000004F - LevelScene.cameraX);
        sy = (screenY - 102.000008F - LevelScene.cameraY + 200F);
        // while the shrink timer runs the sprite blinks
        if (!LevelScene.landscape) {
            // A shrinkTimer of 0 or -1 draws every frame; otherwise the image shows only while
            // LevelScene.distance % 400 is below 200.
            if (shrinkTimer <= 0) {
                Graphics.drawImage(anch, LevelScene.offsetX + wx * LevelScene.scale, LevelScene.offsetY + sy * LevelScene.scale, 0.5F, 1.0F, currentScale, currentScale);
            } else if ((LevelScene.distance % 400) < 200) {
                Graphics.drawImage(anch, LevelScene.offsetX + wx * LevelScene.scale, LevelScene.offsetY + sy * LevelScene.scale, 0.5F, 1.0F, currentScale, currentScale);
            }
        } else {
            float newY = 480.0F - (screenY - LevelScene.cameraY + 200F);
            float newX = wx;
            if (shrinkTimer <= 0) {
                Graphics.drawImage(anch, LevelScene.offsetX + newY * LevelScene.scale, LevelScene.offsetY + newX * LevelScene.scale, 0.0F, 0.5F, currentScale, currentScale);
            } else if ((LevelScene.distance % 400) < 200) {
                Graphics.drawImage(anch, LevelScene.offsetX + newY * LevelScene.scale, LevelScene.offsetY + newX * LevelScene.scale, 0.0F, 0.5F, currentScale, currentScale);
            }
        }
    }

    /**
     * Returns false while the shrink timer runs, including its blinking last seconds.
     */
    public final boolean canBeHit() {
        if (shrinkTimer < 0) {
            return true;
        } else {
            return false;
        }
    }
}
