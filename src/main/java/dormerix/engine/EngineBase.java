package dormerix.engine;

import dormerix.core.InputEvent;

/**
 * The level engine as the application drives it: start once, then for each
 * level reset, load in steps and finish; tick and render each frame;
 * keys and taps the screens leave.
 */
public abstract class EngineBase
{
    /**
     * GameEngine ignores the results of start and finish.
     */
    public abstract int start();

    public abstract int reset();

    public abstract int load(String s);

    public abstract int finish();

    /**
     * l is the frame time in milliseconds, as GameEngine.update passes it.
     */
    public abstract void tick(long l);

    public abstract void render();

    public abstract void handleTouch(InputEvent cmd);

    public abstract void handleKey(InputEvent cmd);
}
