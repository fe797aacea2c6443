/*
 * LevelScroller moves four pursuers behind the player. Their speed follows the player's, their
 * heights fall toward the track, their animation frame cycles over time, and they kill the player
 * on reaching them. initialize must run before update, since update uses the arrays it creates.
 */
package dormerix.gameplay;

import java.util.Vector;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;

public final class LevelScroller
{

    private float speed;
    private float targetSpeed;
    public float positions[];
    public float smoothedHeights[];
    public Vector queue;
    private Vector pool;
    private float fallSpeeds[];
    private int elapsed;
    public Image frames[][];
    public int frame;

    public LevelScroller()
    {
        frames = null;
    }

    public final void initialize()
    {
        // Two rows of four frames are loaded, plus a pool of 20 StoneRenderer objects.
        frames = new Image[2][4];
        for(int i = 0; i < 4; i++)
        {
            frames[0][i] = ImageLoader.load((new StringBuffer()).append("/gameplay/ENEMYS/egyptians_").append(i + 1).append(".png").toString());
            frames[1][i] = ImageLoader.load((new StringBuffer()).append("/gameplay/ENEMYS/egyptians_1_").append(i + 1).append(".png").toString());
        }

        queue = new Vector();
        pool = new Vector();
        for(int j = 0; j < 20; j++)
            pool.addElement(new StoneRenderer());

        positions = new float[4];
        smoothedHeights = new float[4];
        fallSpeeds = new float[4];
    }

    public final void update(int i)
    {
        elapsed += i;
        // Speed jumps up at once to 99% of the player's speed but drops by only 20 units per
        // second, and is then clamped to 450 to 1000.
        targetSpeed = LevelScene.player.speed * 0.99F;
        if(targetSpeed > speed)
        {
            speed = targetSpeed;
        } else
        {
            speed -= (20.0F * (float)i) / 1000F;
            if(speed < targetSpeed)
                speed = targetSpeed;
        }
        if(speed < 450F)
            speed = 450F;
        else
        if(speed > 1000F)
            speed = 1000F;
        positions[0] += (speed * (float)i) / 1000F;
        // A lead pursuer more than 800 units behind worldX is snapped to exactly 800 behind.
        if(positions[0] + 800F < LevelScene.player.worldX)
            positions[0] = LevelScene.player.worldX - 800F;
        // The followers trail the lead at fixed 76-unit spacing.
        positions[1] = positions[0] - 76F;
        positions[2] = positions[0] - 152F;
        positions[3] = positions[0] - 228F;
        float f = (float)i / 1000F;
        int k = 0;
        do
        {
            if(k >= 4)
                break;
            float f1 = LevelScene.track.heightAt(positions[k]);
            if(LevelScene.yAxisDown)
            {
                // Below the track a pursuer falls with 2000 units per second squared, and it is
                // clamped so it never passes the track. For example, i = 16 from rest gives a fall
                // speed of 32 and a 0.512-unit drop.
                if(f1 > smoothedHeights[k])
                {
                    fallSpeeds[k] += 2000F * f;
                    smoothedHeights[k] += fallSpeeds[k] * f;
                } else
                {
                    fallSpeeds[k] = 0.0F;
                }
                if(smoothedHeights[k] > f1)
                    smoothedHeights[k] = f1;
            } else
            {
                if(f1 < smoothedHeights[k])
                {
                    fallSpeeds[k] += 2000F * f;
                    smoothedHeights[k] -= fallSpeeds[k] * f;
                } else
                {
                    fallSpeeds[k] = 0.0F;
                }
                if(smoothedHeights[k] < f1)
                    smoothedHeights[k] = f1;
            }
            k++;
        } while(true);
        // The frame changes every 60 ms and cycles through 0 to 3.
        frame = elapsed / 60 % 4;
        // The pursuers have caught up with the player
        if(positions[0] + 128F >= LevelScene.player.drawLeft)
            LevelScene.player.die(true);
    }
}
