/*
 * Runs the game's frame loop behind a scaled-up window, and gives the rest of the game shared
 * statics for screen size, texts, fonts, sound and randomness. The constructor registers the
 * instance, makes the screen image that Graphics draws into, and loads texts, fonts and audio;
 * run() needs that done first. run() opens the window, turns AWT keys and mouse presses into
 * InputEvents queued through post(), and calls step() about every 33 ms until the window closes.
 * step() advances the game clock, drains the queue through route, dispatch and the subclass's
 * input, updates, returns from closed screens, clears to black and calls paint.
 */
package dormerix.core;

import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.system.Audio;
import dormerix.ui.Control;
import dormerix.ui.SceneManager;
import dormerix.ui.Screen;
import java.awt.Canvas;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.Vector;

/**
 * The engine under the game: the phone screen and its window, the clock,
 * the keys and taps, texts, fonts and sound, and the frame loop.
 */
public abstract class Application
{
    /**
     * Negative so they never clash with the character codes key() posts for digits, * and #.
     */
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
    /**
     * Window pixels per screen pixel: a click at window (101, 51) reaches the game as (50, 25).
     */
    public static final int SCALE = 2;
    /**
     * Read by key() at each press, so a change applies to the next key.
     */
    public static int leftSoftKey = -6;
    public static int rightSoftKey = -7;

    /**
     * Replaced by the constructor and by metrics().
     */
    public static int screenWidth = 320;
    public static int screenHeight = 240;
    public static TextBundle texts;
    public static GameFont font;
    public static GameFont titleFont;
    public static GameFont scoreFont;
    public static Audio sound;
    public static boolean touchScreen = false;
    public static Random random = new Random();
    /**
     * Frames counted in the last second of game clock.
     */
    public static int fps;
    public static Application instance;

    /**
     * Filled by post(), from the AWT event thread too, and emptied in order by step(); Vector's
     * methods are synchronized.
     */
    private static final Vector pending = new Vector();
    /**
     * Advances only by what step() is given, so it stops whenever frames stop.
     */
    private static long clock = 1;
    /**
     * Wall time of the previous frame; run() measures each frame's elapsed time from it.
     */
    private static long lastFrame;
    private int frames;
    private long fpsTime = 1;
    /**
     * Code found when a tap was pressed; its release is sent with the same code even if the
     * pointer has moved.
     */
    private int tapCode;
    /**
     * Cleared when the window closes or the frame sleep is interrupted, which ends run().
     */
    protected boolean running = true;
    protected Image screen;

    /**
     * Graphics.createScreen also makes the new image the target of all later drawing. A missing
     * text file gives an empty bundle whose getText returns the key.
     */
    protected Application(int width, int height)
    {
        instance = this;
        screenWidth = width;
        screenHeight = height;
        screen = Graphics.createScreen(width, height);
        texts = TextBundle.load("/gameTexts.EEE", 0);
        font = new GameFont(java.awt.Font.PLAIN, 11, 0xFFFFFF);
        titleFont = new GameFont(java.awt.Font.BOLD, 12, 0xFFFFFF);
        scoreFont = new GameFont(java.awt.Font.BOLD, 14, 0xFFE060);
        sound = new Audio();
    }

    public static Application getInstance()
    {
        return instance;
    }

    public static GameFont getFont(int index)
    {
        // 0, 1 or a negative index gives font; any other gives scoreFont.
        return index <= 1 ? font : scoreFont;
    }

    public static void metrics()
    {
        // Needs the constructor to have run, since it reads instance.screen.
        screenWidth = instance.screen.getWidth();
        screenHeight = instance.screen.getHeight();
    }

    /** The game clock in milliseconds: it runs with the frames. */
    public static long currentTime()
    {
        return clock;
    }

    public static void resetClock()
    {
        // Call after a pause so the next frame's elapsed time leaves the pause out; the game clock
        // itself is unchanged.
        lastFrame = System.currentTimeMillis();
    }

    public static void clearInputs()
    {
        pending.removeAllElements();
    }

    /** The phone's vibrator: a desktop has none, so this is a stand-in. */
    public static void vibrate(int milliseconds)
    {
    }

    public static void resumeMusic()
    {
        sound.resume();
    }

    public static void post(InputEvent event)
    {
        // The event is handled in the next step(), after those queued before it.
        pending.addElement(event);
    }

    /** One frame: input, update, closing screens, drawing. */
    public final void step(int milliseconds)
    {
        clock += milliseconds;
        frames++;
        // fpsTime starts at 1: with 33 ms frames, the clock reaches 1024 on the 31st frame, so fps
        // becomes 31.
        if (clock - fpsTime >= 1000)
        {
            fps = frames;
            frames = 0;
            fpsTime = clock;
        }
        while (!pending.isEmpty())
        {
            InputEvent event = (InputEvent) pending.remove(0);
            // Kept so close() can act on this screen if handling the event closed it.
            Screen current = Screen.currentScene();
            input(event, dispatch(route(current, event)));
            close(current);
        }
        Screen current = Screen.currentScene();
        if (current != null)
            current.update(milliseconds / 1000.0F);
        update(milliseconds);
        // Uses the screen from before update(), so a screen closed while updating returns to its
        // returnScreen.
        close(current);
        Graphics.fillColorRect(0, 0, 0, screenWidth, screenHeight);
        // Gets the screen as it is after the closes, which may be null.
        paint(Screen.currentScene());
    }

    /** Turns a tap on a soft key, a control or a menu item into its key code. */
    private InputEvent route(Screen current, InputEvent event)
    {
        // Key events, and taps on screens without controls, pass through unchanged.
        if (!event.pointer || !(current instanceof SceneManager))
            return event;
        // Only a press looks up the code; codeAt returning 0 keeps the plain pointer event.
        if (event.pressed)
            tapCode = ((SceneManager) current).codeAt(event.x, event.y);
        // The key constructor leaves pointer false, so dispatch treats a tapped control like a
        // key.
        return tapCode == 0 ? event : new InputEvent(tapCode, event.pressed);
    }

    private boolean dispatch(InputEvent event)
    {
        Screen current = Screen.currentScene();
        if (current instanceof SceneManager && !event.pointer)
        {
            // A key that maps to a control with a listener goes to that listener instead of the
            // screen.
            Control control = ((SceneManager) current).findControl(event.keyCode);
            if (control != null && control.listener != null)
                current = control.listener;
        }
        return current != null && current.onEvent(event);
    }

    private static void close(Screen screen)
    {
        // Only while the closed screen is still current, or no screen is set, so a screen the
        // handler already switched to is not replaced.
        if (screen != null && screen.closed && (Screen.currentScene() == screen || Screen.currentScene() == null))
            Screen.setScene(screen.returnScreen);
    }

    /** A key or tap after the current screen had it: taken tells whether it took it. */
    protected abstract void input(InputEvent event, boolean taken);

    protected abstract void update(int milliseconds);

    protected abstract void paint(Screen current);

    /** Shows the phone screen in a window, scaled up, and runs the frames. */
    public final void run()
    {
        final Frame frame = new Frame("Dormerix");
        final Canvas canvas = new Canvas()
        {
            public void update(java.awt.Graphics g)
            {
                // Painting straight away skips AWT's default background clear before paint.
                paint(g);
            }

            public void paint(java.awt.Graphics g)
            {
                // The whole screen image is stretched to the window.
                g.drawImage(Graphics.pixels(screen), 0, 0, screenWidth * SCALE, screenHeight * SCALE, null);
            }
        };
        canvas.setSize(screenWidth * SCALE, screenHeight * SCALE);
        canvas.addKeyListener(new KeyAdapter()
        {
            public void keyPressed(KeyEvent e)
            {
                key(e, true);
            }

            public void keyReleased(KeyEvent e)
            {
                key(e, false);
            }
        });
        canvas.addMouseListener(new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                post(new InputEvent(e.getX() / SCALE, e.getY() / SCALE, true));
            }

            public void mouseReleased(MouseEvent e)
            {
                post(new InputEvent(e.getX() / SCALE, e.getY() / SCALE, false));
            }
        });
        frame.addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent e)
            {
                running = false;
            }
        });
        frame.add(canvas);
        frame.setResizable(false);
        frame.pack();
        frame.setVisible(true);
        // The key listener receives keys only while the canvas has focus.
        canvas.requestFocus();
        // Without this, lastFrame is 0 and the first elapsed time would be the whole epoch time.
        resetClock();
        while (running)
        {
            long now = System.currentTimeMillis();
            int elapsed = (int) (now - lastFrame);
            lastFrame = now;
            step(elapsed);
            canvas.repaint();
            try
            {
                // Sleeps for the rest of a 33 ms frame and at least 1 ms: a 10 ms frame sleeps 23,
                // a 40 ms frame sleeps 1.
                Thread.sleep(Math.max(1, 33 - (System.currentTimeMillis() - now)));
            }
            catch (InterruptedException e)
            {
                running = false;
            }
        }
        frame.dispose();
    }

    /** Phone keys: digits, * and #, arrows, FIRE (Enter, space), soft keys (F1; F2, Escape). */
    private static void key(KeyEvent e, boolean pressed)
    {
        int code;
        char c = e.getKeyChar();
        // The typed character is checked first; '5' posts code 53. Keys not listed post nothing.
        if ((c >= '0' && c <= '9') || c == '*' || c == '#')
            code = c;
        else if (e.getKeyCode() == KeyEvent.VK_UP)
            code = UP;
        else if (e.getKeyCode() == KeyEvent.VK_DOWN)
            code = DOWN;
        else if (e.getKeyCode() == KeyEvent.VK_LEFT)
            code = LEFT;
        else if (e.getKeyCode() == KeyEvent.VK_RIGHT)
            code = RIGHT;
        else if (e.getKeyCode() == KeyEvent.VK_ENTER || e.getKeyCode() == KeyEvent.VK_SPACE)
            code = FIRE;
        else if (e.getKeyCode() == KeyEvent.VK_F1)
            code = leftSoftKey;
        else if (e.getKeyCode() == KeyEvent.VK_F2 || e.getKeyCode() == KeyEvent.VK_ESCAPE)
            code = rightSoftKey;
        else
            return;
        post(new InputEvent(code, pressed));
    }
}
