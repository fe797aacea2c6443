package dormerix.core;

/**
 * A key or a pointer (mouse tap) event of the phone, as the screens and the
 * level engine receive it.
 */
public final class InputEvent
{
    public int keyCode;
    public boolean pressed;
    // 1 when pressed, 0 when released
    public int action;
    public int x;
    public int y;
    public boolean pointer;

    public InputEvent(int keyCode, boolean pressed)
    {
        this.keyCode = keyCode;
        this.pressed = pressed;
        action = pressed ? 1 : 0;
    }

    public InputEvent(int x, int y, boolean pressed)
    {
        this(0, pressed);
        this.x = x;
        this.y = y;
        pointer = true;
    }
}
