/*
 * Enemy places a single track object, such as an obstacle, coin or power-up, at a world x, updates
 * its motion or visibility, tests it against the player and draws it. spawn sets the object's
 * kind, image data and height from the track, so it must run before the other methods. All methods
 * read shared static state in LevelScene, such as the player, the track, the camera and the axis
 * direction. checkCollision acts on contact by counting coins, granting a bonus or boost, or
 * killing the player.
 */
package dormerix.gameplay;

import dormerix.core.World;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;

public final class Enemy
{

    /**
     * hitScale scales the obstacle's uvLeft and uvRight edges in the horizontal test, and
     * hitMargin pulls each side of the player's box inward by 15 units, so contact must be deeper
     * than the drawn images show.
     */
    private static float hitScale = 0.90F;
    private static float hitMargin = 15F;
    public float x;
    private float y;
    private Obstacle type;
    private int kind;
    private boolean active;
    private boolean visible;
    private float timer;
    private World target;

    public Enemy()
    {
        target = null;
    }

    public final void spawn(int i, float f)
    {
        // Kind i indexes Obstacle.types and must be a valid index. y starts on the track surface
        // at x and is then moved by a per-kind amount, subtracted when yAxisDown is set and added
        // otherwise. For example, kind 6 on ground at 400 with yAxisDown gives y = 250.
        type = Obstacle.types[i];
        x = f;
        y = LevelScene.track.heightAt(x);
        if(LevelScene.yAxisDown)
            if(i == 5)
                y -= 50F;
            else
            if(i == 6)
                y -= 150F;
            else
            if(i == 7)
                y -= 220F;
            else
            if(i == 18)
            {
                y -= 150F;
                target = null;
            } else
            if(i == 19)
            {
                y -= 150F;
                target = null;
            } else
            if(i == 20)
                y -= 150F;
            else
            if(i == 15)
                y -= 100F;
            else
            if(i == 16)
                y -= 155F;
            else
            if(i == 17)
                y -= 210F;
            else
            if(i == 14)
            {
                // The net shift is half the height, which matches render drawing kind 14 centred
                // on (x, y).
                y -= type.height;
                y += type.height / 2.0F;
            } else
            if(type.elevated)
                y -= 260F;
            else
                y -= type.height;
        else
        if(i == 5)
            y += 50F;
        else
        if(i == 6)
            y += 150F;
        else
        if(i == 7)
            y += 220F;
        else
        if(i == 18)
        {
            y += 150F;
            target = null;
        } else
        if(i == 19)
        {
            y += 150F;
            target = null;
        } else
        if(i == 20)
            y += 150F;
        else
        if(i == 15)
            y += 100F;
        else
        if(i == 16)
            y += 155F;
        else
        if(i == 17)
            y += 210F;
        else
        if(i == 14)
        {
            y += type.height;
            y -= type.height / 2.0F;
        } else
        if(type.elevated)
            y += 260F;
        else
            y += type.height;
        // Every spawn re-arms the object, so one instance can be reused for a new kind without
        // stale flags or timer.
        kind = i;
        active = true;
        visible = true;
        timer = 0.0F;
    }

    private float upperBound()
    {
        // Each bound is a fraction of the image height measured from y, with its sign following
        // the axis direction in the same way as the spawn offsets.
        if(LevelScene.yAxisDown)
            return y + type.height * type.uvTop;
        else
            return y - type.height * type.uvTop;
    }

    private float lowerBound()
    {
        if(LevelScene.yAxisDown)
            return y + type.height * type.uvBottom;
        else
            return y - type.height * type.uvBottom;
    }

    public final void update(int i)
    {
        // i is the frame time in milliseconds. Kind 14 only moves once x is less than 1000 units
        // ahead of the player's worldX, and then travels back at 300 units per second. For
        // example, i = 16 moves it 4.8 units and adds 0.96 to timer.
        if(kind == 14)
        {
            if(LevelScene.player.worldX + 1000F > x)
            {
                x -= (300F * (float)i) / 1000F;
                timer += (60F * (float)i) / 1000F;
            }
        } else
        if(kind == 12)
        {
            // Kinds 12 and 13 test complementary halves of each 3000-unit stretch of distance, so
            // one of the two is shown while the other is hidden.
            if(LevelScene.distance % 3000 > 1500)
                visible = true;
            else
                visible = false;
        } else
        if(kind == 13)
        {
            if(LevelScene.distance % 3000 <= 1500)
                visible = true;
            else
                visible = false;
        } else
        if(kind == 12)
        {
            if(LevelScene.distance % 3000 > 1500)
                visible = true;
            else
                visible = false;
        } else
        if((kind == 18 || kind == 19) && x < LevelScene.player.worldX + 1500F && target != null)
        {
        }
    }

    public final int checkCollision()
    {
        // Returns 1 on contact and 0 otherwise. Inactive or hidden objects never report contact.
        if(!active || !visible)
            return 0;
        // f1 starts at the gap between the player's previous and current x and rises by 10 per
        // pass until it reaches zero. A gap of -25 gives three passes, and a gap of zero or more
        // gives one.
        float f1 = LevelScene.player.previousX - LevelScene.player.worldX;
        do
        {
            if((f1 += 10F) > 0.0F)
                f1 = 0.0F;
            // Horizontal overlap uses the scaled, margin-shrunk edges. Vertical overlap holds when
            // either player edge lies between upperBound and lowerBound, or when either bound lies
            // strictly inside the player's top-to-bottom span.
            if(LevelScene.player.drawRight - hitMargin >= x + type.width * type.uvLeft * hitScale && LevelScene.player.drawLeft + hitMargin <= x + type.width * type.uvRight * hitScale && (LevelScene.player.drawTop <= lowerBound() && LevelScene.player.drawTop >= upperBound() || LevelScene.player.drawBottom <= lowerBound() && LevelScene.player.drawBottom >= upperBound() || lowerBound() > LevelScene.player.drawTop && lowerBound() < LevelScene.player.drawBottom || upperBound() > LevelScene.player.drawTop && upperBound() < LevelScene.player.drawBottom))
            {
                // Kinds 5 to 7 are collected and always add to scoreTens, but the lifetime counter
                // only grows in mode 0. Each achievement unlocks only on the hit that makes the
                // counter exactly 1000, 5000 or 10000.
                if(kind >= 5 && kind <= 7)
                {
                    if(LevelScene.mode == 0)
                    {
                        AchievementData.coinsCollected++;
                        if(AchievementData.coinsCollected == 1000)
                            AchievementData.unlock(2);
                        else
                        if(AchievementData.coinsCollected == 5000)
                            AchievementData.unlock(3);
                        else
                        if(AchievementData.coinsCollected == 10000)
                            AchievementData.unlock(4);
                    }
                    LevelStats.scoreTens++;
                    active = false;
                    return 1;
                }
                // Kinds 18 to 20 are consumed on contact: 18 starts a bonus and 19 a boost, each
                // with 10000, while 20 only disappears.
                if(kind >= 18 && kind <= 20)
                {
                    active = false;
                    if(kind == 18)
                    {
                        LevelScene.player.activateBonus(10000);
                    } else
                    if(kind == 19)
                    {
                        LevelScene.player.activateBoost(10000);
                    }
                    return 1;
                }
                // Any other kind stays active and returns 1 even when canBeHit refuses the hit.
                if(LevelScene.player.canBeHit())
                    LevelScene.player.die(false);
                return 1;
            }
        } while(!(f1 >= 0.0F));
        return 0;
    }

    public final void render()
    {
        // Nothing is drawn while yAxisDown is clear. World coordinates become screen ones by
        // subtracting the camera, adding 200 vertically, then applying LevelScene.scale and the
        // offsets.
        if(!active || !visible)
            return;
        if(LevelScene.yAxisDown)
        {
            if(kind == 14)
            {
                // Kind 14 is drawn centred on (x, y), other kinds from their top-left corner at
                // (x, y).
                float screenX = (x - type.width / 2.0F) - LevelScene.cameraX;
                float screenY = ((y - type.height / 2.0F) - LevelScene.cameraY) + 200F;
                float screenY2 = ((y + type.height / 2.0F) - LevelScene.cameraY) + 200F;
                // Landscape swaps the axes and mirrors the vertical one
                if(LevelScene.landscape)
                {
                    // Screen x becomes 480 minus the object's bottom edge on screen, and the
                    // camera-relative x becomes screen y.
                    float screenX2 = 480F - screenY2;
                    Image image = type.image;
                    float a1 = LevelScene.offsetX + LevelScene.scale * screenX2;
                    float a2 = LevelScene.offsetY + LevelScene.scale * screenX;
                    Graphics.drawImage(image, a1, a2, 0.0F, 0.0F, 1.0F, 1.0F);
                } else
                {
                    Image image1 = type.image;
                    float a7 = LevelScene.offsetX + LevelScene.scale * screenX;
                    float a8 = LevelScene.offsetY + LevelScene.scale * screenY;
                    Graphics.drawImage(image1, a7, a8, 0.0F, 0.0F, 1.0F, 1.0F);
                }
            } else
            {
                float screenX3 = x - LevelScene.cameraX;
                float screenY3 = (y - LevelScene.cameraY) + 200F;
                float screenY4 = ((y + type.height) - LevelScene.cameraY) + 200F;
                if(!LevelScene.landscape)
                {
                    Image image4 = type.image;
                    float a25 = LevelScene.offsetX + LevelScene.scale * screenX3;
                    float a26 = LevelScene.offsetY + LevelScene.scale * screenY3;
                    Graphics.drawImage(image4, a25, a26, 0.0F, 0.0F, 1.0F, 1.0F);
                } else
                {
                    float screenX4 = 480F - screenY4;
                    Image image5 = type.image;
                    float a31 = LevelScene.offsetX + LevelScene.scale * screenX4;
                    float a32 = LevelScene.offsetY + LevelScene.scale * screenX3;
                    Graphics.drawImage(image5, a31, a32, 0.0F, 0.0F, 1.0F, 1.0F);
                }
            }
        }
    }
}
