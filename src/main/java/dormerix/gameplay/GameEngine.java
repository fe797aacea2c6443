/*
 * GameEngine drives one level through the EngineBase lifecycle: start prepares tables and the
 * random seed, reset loads level data for the current mode, and repeated load calls step through
 * staged loading. finish then activates the scene and shows the HUD. tick and render hand each
 * frame to LevelScene. Touch and key events are turned into slide, jump and hover actions on
 * LevelScene.player.
 */
package dormerix.gameplay;

import java.io.DataInputStream;
import java.io.InputStream;
import dormerix.core.Application;
import dormerix.core.InputEvent;
import dormerix.core.Log;
import dormerix.core.Randomizer;
import dormerix.engine.EngineBase;
import dormerix.ui.SceneManager;
import dormerix.screens.GameHud;
import dormerix.system.ResourceLoader;

public final class GameEngine extends EngineBase
{

    private DataInputStream stream;
    private int loadState;

    public GameEngine()
    {
        stream = null;
        loadState = 0;
    }

    public final int start()
    {
        // Piece tables and stone assets are set up before seeding, and the returned value comes
        // from LevelScene.getVersion.
        SegmentTable.initPieces();
        StoneRenderer.loadStones();
        AchievementPopup.start();
        Randomizer.init();
        // The cast to int happens before the remainder, so the seed lies between -999 and 999.
        Randomizer.seed((int)System.currentTimeMillis() % 1000);
        return LevelScene.getVersion();
    }

    public final int reset()
    {
        // Mode 1 loads pieces, mode 2 the first level, and any other mode the story level. The
        // obstacles for levelIndex are then loaded in every case.
        if(LevelScene.mode == 1)
            LevelPiece.loadPieces();
        else
        if(LevelScene.mode == 2)
            LevelPiece.loadFirstLevel();
        else
            LevelPiece.loadStoryLevel();
        Obstacle.loadLevel(LevelScene.levelIndex);
        // Close errors are ignored. Clearing stream and loadState makes the next load call start
        // again from stage 0.
        try { if(stream != null) stream.close(); } catch(Exception exception) { }
        stream = null;
        loadState = 0;
        return 1;
    }

    /**
     * Each call performs one stage and advances loadState from 0 up to 4, returning 1 while
     * progressing. Calls made after stage 4 do nothing and still return 1.
     */
    public final int load(String s)
    {
        try
        {
            if(loadState == 0)
            {
                InputStream inputstream;
                // If resource s cannot be opened, the default resource is tried instead.
                if((inputstream = ResourceLoader.open(s)) == null)
                    inputstream = ResourceLoader.openDefault();
                if(inputstream == null)
                {
                    // With no resource at all the stage still advances, so the following calls
                    // continue with stream left null.
                    loadState = 1;
                    return 0;
                }
                stream = new DataInputStream(inputstream);
                loadState = 1;
            } else
            if(loadState == 1)
            {
                loadState = 2;
            } else
            if(loadState == 2)
            {
                LevelScene.updateViewport();
                loadState = 3;
            } else
            if(loadState == 3)
            {
                LevelScene.startLevel();
                loadState = 4;
            }
            return 1;
        }
        catch(Exception exception)
        {
            // An exception leaves loadState unchanged, so the failing stage runs again on the next
            // call.
            Log.write(16, (new StringBuffer()).append("Engine ").append(s).append(" loading error!!!").toString());
        }
        return 0;
    }

    public final int finish()
    {
        // Marks the scene active before the HUD is shown.
        LevelScene.active = true;
        SceneManager.show(new GameHud());
        return 1;
    }

    public final void tick(long l)
    {
        // The elapsed time is narrowed to int milliseconds for LevelScene.
        LevelScene.update((int)l);
    }

    public final void render()
    {
        LevelScene.render();
        // onFinish runs after the scene is drawn, on every frame.
        LevelScene.onFinish();
    }

    public final void handleTouch(InputEvent cmd)
    {
        try
        {
            // Action 1 is handled as a press and action 0 as a release. Other actions do nothing.
            if(cmd.action == 1)
            {
                // metrics() is called before screenWidth and screenHeight are read.
                Application.metrics();
                // Left half of the screen slides, right half jumps
                if(!LevelScene.landscape)
                {
                    if(cmd.x < Application.screenWidth / 2)
                    {
                        if(LevelScene.player.state != 0)
                            return;
                        LevelScene.player.startSlide();
                        LevelScene.player.slideRelease = 0;
                        GameHud.hudActive = true;
                    } else
                    {
                        // A touch exactly on the midpoint matches neither half and is ignored.
                        if(cmd.x <= Application.screenWidth / 2)
                            return;
                        // Hover takes priority. Otherwise a jump is allowed from state 0, or as a
                        // second jump from state 1 while jumpCount is below 2.
                        if(LevelScene.player.canHover())
                            LevelScene.player.hovering = true;
                        else
                        if(LevelScene.player.state == 0 || LevelScene.player.state == 1 && LevelScene.player.jumpCount < 2)
                            LevelScene.player.jump();
                        GameHud.hudActive = true;
                    }
                } else
                if(cmd.y < Application.screenHeight / 2)
                {
                    // In landscape the split runs along y, and the upper half starts a slide only
                    // from state 0.
                    if(LevelScene.player.state != 0)
                        return;
                    LevelScene.player.startSlide();
                    LevelScene.player.slideRelease = 0;
                    GameHud.hudActive = true;
                } else
                {
                    if(cmd.y <= Application.screenHeight / 2)
                        return;
                    if(LevelScene.player.canHover())
                        LevelScene.player.hovering = true;
                    else
                    if(LevelScene.player.state == 0 || LevelScene.player.state == 1 && LevelScene.player.jumpCount < 2)
                        LevelScene.player.jump();
                    GameHud.hudActive = true;
                }
            } else
            if(cmd.action == 0)
            {
                // Releasing ends hovering and, during a slide in state 2, sets slideRelease.
                LevelScene.player.hovering = false;
                if(LevelScene.player.state == 2)
                    LevelScene.player.slideRelease = 1;
            }
        }
        catch(Exception exception)
        {
            // Errors are logged and swallowed, so one bad event does not stop input handling.
            Log.write(8, "Warning: Exception when processing touch commands");
            exception.printStackTrace();
        }
    }

    public final void handleKey(InputEvent cmd)
    {
        if(cmd.pressed)
        {
            // Every pressed key code is printed to standard output.
            System.out.println((new StringBuffer()).append("cmd.keyCode = ").append(cmd.keyCode).toString());
            // Key code 56 slides only from state 0, and key code 50 follows the same
            // hover-then-jump rule as a touch on the jump half.
            if(cmd.keyCode == 56)
            {
                if(LevelScene.player.state == 0)
                {
                    LevelScene.player.startSlide();
                    LevelScene.player.slideRelease = 0;
                    GameHud.hudActive = true;
                }
            } else
            if(cmd.keyCode == 50)
                if(LevelScene.player.canHover())
                    LevelScene.player.hovering = true;
                else
                if(LevelScene.player.state == 0 || LevelScene.player.state == 1 && LevelScene.player.jumpCount < 2)
                    LevelScene.player.jump();
        } else
        {
            // Any key release, whatever its code, ends hovering and sets slideRelease during a
            // slide.
            LevelScene.player.hovering = false;
            if(LevelScene.player.state == 2)
                LevelScene.player.slideRelease = 1;
        }
    }
}
