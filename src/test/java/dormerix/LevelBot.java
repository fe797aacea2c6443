/*
 * Test helper that posts jump and slide key presses, once per frame, for the player of the level
 * on screen. It reads the mummy's position, speed and state, the track height ahead, and the
 * spawned enemies with their obstacle sizes. A bot belongs to the track it was made on, and
 * GameDriver replaces it when plays returns false. Held slides and delayed second jumps carry over
 * between calls in its fields.
 */
package dormerix;

import dormerix.core.Application;
import dormerix.core.InputEvent;
import dormerix.gameplay.Enemy;
import dormerix.gameplay.LevelScene;
import dormerix.gameplay.Mummy;
import dormerix.gameplay.Obstacle;
import java.lang.reflect.Field;

/**
 * Plays a level with keys as a careful player would: jumps over what
 * stands on the ground and over steps, slides under what hangs, jumps twice
 * over what is tall.
 */
final class LevelBot
{
    private final Object track = LevelScene.track;
    private boolean sliding = false;
    private float slideEnd = 0;
    private int secondJump = -1;
    private final int jumpKey;
    private final int slideKey;

    LevelBot()
    {
        jumpKey = LevelScene.landscape ? 54 : 50;
        slideKey = LevelScene.landscape ? 53 : 56;
    }

    boolean plays(Object track)
    {
        return track == this.track;
    }

    private static void key(int code, boolean pressed)
    {
        Application.post(new InputEvent(code, pressed));
    }

    /** Decides the keys of the next frame. */
    void play()
    {
        Mummy p = LevelScene.player;
        float x = p.worldX;
        // Reaches scale with v. For example, at v 400 the ground scan runs to 80 and a ground
        // obstacle is jumped within 64.
        float v = p.speed + 1;
        // This runs before the state checks, so it also fires in the air. When set to 5, the
        // second jump is posted on the sixth call after.
        if (secondJump >= 0 && --secondJump < 0)
        {
            key(jumpKey, true);
            key(jumpKey, false);
        }
        // While sliding, the slide key stays held and nothing else is decided until the mummy
        // passes slideEnd.
        if (sliding)
        {
            if (x > slideEnd)
            {
                key(slideKey, false);
                sliding = false;
            }
            return;
        }
        // Only state 0, as GameDriver.landed also expects, gets new decisions.
        if (p.state != 0)
            return;
        // A point ahead whose height is more than 20 below the height under the mummy asks for a
        // jump.
        float ground = LevelScene.track.heightAt(x);
        for (float ahead = 8; ahead < v * 0.2F; ahead += 8)
            if (LevelScene.track.heightAt(x + ahead) < ground - 20)
            {
                jump();
                return;
            }
        for (int i = 0; i < LevelScene.track.spawns.size(); i++)
        {
            Enemy e = (Enemy) LevelScene.track.spawns.elementAt(i);
            int kind = kindOf(e);
            Obstacle o = Obstacle.types[kind];
            // The filled part of the obstacle frame is scaled by 0.9 and widened by 23 on each
            // side, relative to the mummy.
            float left = e.x + o.width * o.uvLeft * 0.9F - 23 - x;
            float right = e.x + o.width * o.uvRight * 0.9F + 23 - x;
            // Kind 14 gets a reach of v + 300.
            float closing = kind == 14 ? v + 300 : v;
            if (right < 0 || kind >= 5 && kind <= 7 || kind >= 15)
                continue;
            if ((kind == 0 || kind == 8 || kind == 12 || kind == 14) && left < closing * 0.16F)
                jump();
            else if ((kind == 10 || kind == 11) && left < v * 0.3F)
            {
                jump();
                secondJump = 5;
            }
            else if ((kind >= 1 && kind <= 4 || kind == 9 || kind == 13) && left < v * 0.22F)
            {
                key(slideKey, true);
                sliding = true;
                // right is relative, so x is added back, and the slide ends 10 past the widened
                // edge.
                slideEnd = x + right + 10;
            }
            else
                continue;
            // Only the first enemy that calls for an action is handled per call.
            return;
        }
    }

    /**
     * The kind field is private, so it is read by reflection, and any failure turns into an
     * AssertionError.
     */
    private static int kindOf(Enemy enemy)
    {
        try
        {
            Field kind = Enemy.class.getDeclaredField("kind");
            kind.setAccessible(true);
            return kind.getInt(enemy);
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }

    private void jump()
    {
        key(jumpKey, true);
        key(jumpKey, false);
    }
}
