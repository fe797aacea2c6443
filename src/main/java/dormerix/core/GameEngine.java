/*
 * Boots the game, gives the screens static hooks for moving between menus and levels, and passes
 * frames and input to the level engine. The constructor builds the level engine, loads resources
 * and the dialog layout, and opens the language menu. Screens then call the static methods to move
 * on. gameState, LevelScene.active and LevelScene.player together decide whether a frame ticks the
 * level and whether the level gets keys and taps. Career and achievements are saved whenever the
 * scene changes, but only once startGame has loaded them.
 */
package dormerix.core;

import dormerix.engine.EngineBase;
import dormerix.gameplay.AchievementData;
import dormerix.gameplay.AchievementPopup;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.screens.DebugOverlay;
import dormerix.screens.LanguageMenu;
import dormerix.screens.MainMenuScreen;
import dormerix.screens.SoundMenu;
import dormerix.screens.SplashScreen2;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;
import dormerix.ui.Screen;

/**
 * The game: its start-up, the way between menus and levels, and the level
 * engine. Arguments: the phone screen's width and height (default 320 240).
 */
public final class GameEngine extends Application
{
    // this build is the trial version
    public static final boolean trialVersion = true;
    public static boolean upsellEnabled = false;
    // 3 while menus and loading screens show, 4 while a level runs
    public static int gameState = 0;

    /**
     * This is the gameplay package's own GameEngine. It is static so that screens reach it through
     * getLevels.
     */
    private static EngineBase levels;
    /**
     * This is set only after startGame loads the career and achievements, so save() cannot
     * overwrite a saved career with defaults.
     */
    private static boolean started = false;
    private Screen shown;

    private GameEngine(int width, int height)
    {
        super(width, height);
        levels = new dormerix.gameplay.GameEngine();
        Resources.load();
        Layout.compute();
        gameState = 0;
        started = false;
        Screen.setScene(new LanguageMenu());
    }

    /** Starts the game without a window: the tests step its frames. */
    public static GameEngine create(int width, int height)
    {
        return new GameEngine(width, height);
    }

    public static void main(String[] args)
    {
        // Both sizes are read only when at least two arguments are given, so a single argument
        // leaves 320 by 240.
        int width = args.length >= 2 ? Integer.parseInt(args[0]) : 320;
        int height = args.length >= 2 ? Integer.parseInt(args[1]) : 240;
        create(width, height).run();
        quit();
        System.exit(0);
    }

    public static GameEngine getInstance()
    {
        return (GameEngine) instance;
    }

    public static EngineBase getLevels()
    {
        return levels;
    }

    public static void onLanguageChanged()
    {
        String question = texts.getText(OptionsScreen.language, "TID_ENABLESOUND");
        Screen.setScene(new SoundMenu(question, question, 0, "/menu/sound_ico_", 0, 0));
    }

    public static void onSplashFinished()
    {
        Screen.setScene(new SplashScreen2());
    }

    public static void startGame()
    {
        levels.start();
        CareerData.loadCareer();
        AchievementData.load();
        started = true;
    }

    public static boolean usesMainMenuMusic()
    {
        return gameState != 4;
    }

    public static void openMainMenu()
    {
        gameState = 3;
        Screen.setScene(new MainMenuScreen());
    }

    public static void stopGameplay()
    {
        gameState = 3;
        // Clearing active makes levelRunning false at once, so ticks and input stop reaching the
        // level.
        LevelScene.active = false;
        sound.stopAll();
    }

    public static void releaseLevel()
    {
        // With track null, paint stops drawing the level, and with player null, levelRunning is
        // false.
        LevelScene.track = null;
        LevelScene.player = null;
    }

    /** Starts the loaded level again with a new HUD. */
    public void restart()
    {
        levels.finish();
        gameState = 4;
        resetClock();
    }

    public static void quit()
    {
        save();
        sound.stopAll();
        instance.running = false;
    }

    private static void save()
    {
        if (!started)
            return;
        CareerData.saveCareer();
        AchievementData.save();
    }

    private boolean levelRunning()
    {
        // All three are needed, since state 4 can outlast a cleared active flag and player is null
        // after releaseLevel.
        return gameState == 4 && LevelScene.active && LevelScene.player != null;
    }

    protected void input(InputEvent event, boolean taken)
    {
        // Debug keys see every key press, even taken ones or those when no level runs.
        if (!event.pointer && event.pressed)
            DebugOverlay.handleKey(event.keyCode);
        if (taken || !levelRunning())
            return;
        if (event.pointer)
            levels.handleTouch(event);
        else
            levels.handleKey(event);
    }

    protected void update(int milliseconds)
    {
        if (levelRunning())
            levels.tick(milliseconds);
        // progress is saved whenever the game moves to another screen
        if (Screen.currentScene() != shown)
        {
            // The comparison is by reference, and shown starts null, so the first frame counts as
            // a change; save() skips it until startGame has run.
            shown = Screen.currentScene();
            save();
        }
    }

    protected void paint(Screen current)
    {
        // The level is drawn first, under the scene, and only while a track is loaded and no
        // opaque scene hides it.
        if (gameState == 4 && LevelScene.track != null && (current == null || !current.opaque))
            levels.render();
        if (current != null)
        {
            current.render();
            if (current instanceof SceneManager)
                ((SceneManager) current).drawControls();
        }
        // Transitions, the achievement popup and the debug overlay are drawn last, so they lie on
        // top.
        Screen.transitions().draw();
        AchievementPopup.update();
        DebugOverlay.renderDebug();
    }
}
