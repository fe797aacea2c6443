package dormerix;

import dormerix.core.Application;
import dormerix.core.GameEngine;
import dormerix.core.InputEvent;
import dormerix.gameplay.AchievementData;
import dormerix.gameplay.LevelScene;
import dormerix.screens.GameHud;
import dormerix.screens.LevelLoadingScreen;
import dormerix.ui.SceneManager;
import dormerix.ui.Screen;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;

/**
 * Starts the game without a window and plays it as a user would: keys,
 * taps and frames.
 */
public abstract class GameDriver
{
    protected GameEngine game;

    @Before
    public void useFreshDataFolder() throws Exception
    {
        // A new data folder for every test, so saves never leak from one test into another.
        // Achievements are reset because they are static.
        File folder = Files.createTempDirectory("dormerix").toFile();
        System.setProperty("dormerix.data", folder.getPath());
        AchievementData.reset();
    }

    protected void start(int width, int height)
    {
        game = GameEngine.create(width, height);
        // One frame, so the update loop has run once before a test looks at the screen.
        frames(1);
    }

    protected void frames(int count)
    {
        for (int i = 0; i < count; i++)
            game.step(33);
    }

    protected void key(int code)
    {
        // Press and release are both posted before the frame, so each call is one whole keystroke.
        Application.post(new InputEvent(code, true));
        Application.post(new InputEvent(code, false));
        frames(1);
    }

    protected void tap(int x, int y)
    {
        Application.post(new InputEvent(x, y, true));
        Application.post(new InputEvent(x, y, false));
        frames(1);
    }

    /** Taps where the current screen shows what reports this key code. */
    protected void tapOn(int code)
    {
        // Scans row by row and taps the first pixel that reports the code. Fails if the current
        // screen is not a SceneManager.
        SceneManager screen = (SceneManager) current();
        for (int y = 0; y < Application.screenHeight; y++)
            for (int x = 0; x < Application.screenWidth; x++)
                if (screen.codeAt(x, y) == code)
                {
                    tap(x, y);
                    return;
                }
        throw new AssertionError("nothing on screen reports " + code);
    }

    protected void type(String keys)
    {
        for (int i = 0; i < keys.length(); i++)
            key(keys.charAt(i));
    }

    protected static Object field(Object owner, String name) throws Exception
    {
        Class type = owner instanceof Class ? (Class) owner : owner.getClass();
        // Climbs the superclasses to find a private field. A Class owner means a static field,
        // which is read with null.
        while (!java.util.Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.getName().equals(name)))
            type = type.getSuperclass();
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    /** Loads a level (0..17) of a mode as the level select does. */
    protected void loadLevel(int mode, int level)
    {
        LevelScene.mode = mode;
        // For example, level 13 is index 2, sub-level 1.
        LevelScene.levelIndex = level / 6;
        LevelScene.subLevel = level % 6;
        Screen.setScene(new LevelLoadingScreen());
        // At most 100 frames. Not reaching the HUD does not fail here.
        for (int frame = 0; frame < 100 && !(current() instanceof GameHud); frame++)
            frames(1);
    }

    /** Plays as a careful player until a screen of the given class shows; tutorials are answered with OK. */
    protected void autoplay(Class until)
    {
        autoplayUntil(() -> until.isInstance(current()));
    }

    private LevelBot bot = null;

    protected void autoplayUntil(java.util.function.BooleanSupplier done)
    {
        // At most 20000 frames, about 11 minutes of play.
        for (int frame = 0; frame < 20000 && !done.getAsBoolean(); frame++)
        {
            if (current() instanceof GameHud)
            {
                // A bot is bound to one track, so a new level needs a new bot.
                if (bot == null || !bot.plays(LevelScene.track))
                    bot = new LevelBot();
                bot.play();
            }
            else if (LevelScene.active || current() instanceof LevelLoadingScreen && frame % 20 == 19)
                key(Application.leftSoftKey);
            frames(1);
        }
        if (!done.getAsBoolean())
            throw new AssertionError("not reached, at " + current());
    }

    /** Lets the frames run until a screen of the given class shows. */
    protected void waitFor(Class screen)
    {
        // At most 3000 frames, about 99 seconds.
        for (int i = 0; i < 3000 && !screen.isInstance(current()); i++)
            frames(1);
        if (!screen.isInstance(current()))
            throw new AssertionError("no " + screen.getSimpleName() + " but " + current());
    }

    /** Lets the frames run until the mummy runs on the ground again. */
    protected void landed()
    {
        // State 0 means running on the ground. The wait is at most 60 frames, about two seconds.
        for (int i = 0; i < 60 && LevelScene.player.state != 0; i++)
            frames(1);
        if (LevelScene.player.state != 0)
            throw new AssertionError("the mummy did not land");
    }

    protected Screen current()
    {
        return Screen.currentScene();
    }

    /** From the language menu to the main menu: English, sound off. */
    protected void startToMainMenu(int width, int height)
    {
        start(width, height);
        key(Application.leftSoftKey);
        key(Application.rightSoftKey);
        // The splash alone takes about 400 frames in StartupTest. Here 200 frames after FIRE must
        // be enough to reach the main menu.
        key(Application.FIRE);
        frames(200);
    }
}
