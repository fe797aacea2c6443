package dormerix.system;

import dormerix.core.Application;

/**
 * The box of the dialogs, from the screen size.
 */
public final class Layout
{
    public static int dialogX;
    public static int dialogY;
    public static int dialogHeight;

    public static void compute()
    {
        dialogX = Application.screenWidth / 10;
        dialogY = Application.screenHeight / 5;
        dialogHeight = Application.screenHeight * 3 / 5;
    }
}
