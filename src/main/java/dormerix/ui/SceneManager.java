/*
 * Holds a screen's bounds, the left and right soft key icons, and a list of controls, and turns
 * screen points into key codes so that taps reach Screen's key handling as codes. A press sets the
 * pressed flag of a soft key or control, and Screen.onKeyEvent clears all of them through
 * clearPressed on any release. render draws the layers through a chain of hooks ending in
 * drawContent, while drawControls has to be called on its own to put the controls and soft key
 * icons on top.
 */
package dormerix.ui;

import dormerix.core.Application;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import java.util.Vector;

/**
 * A screen with bounds, soft keys (icons in the lower corners) and
 * controls. It draws itself in layers: background, content, foreground.
 */
public class SceneManager extends Screen
{
    public int x = 0;
    public int y = 0;
    public int width = Application.screenWidth;
    public int height = Application.screenHeight;
    /**
     * Subclasses set the area and content fields in their layout; MenuScreen places its rows
     * inside the area.
     */
    protected int areaX = 0;
    protected int areaY = 0;
    protected int areaWidth = Application.screenWidth;
    protected int areaHeight = Application.screenHeight;
    protected int menuHeight = Application.screenHeight;
    protected int contentY = 0;
    protected int contentHeight = Application.screenHeight;
    protected boolean showFooter = true;

    /**
     * Slots 0 and 1 hold the left icon and its pressed form, slots 2 and 3 the right icon and its
     * pressed form.
     */
    private final Image[] softKeys = new Image[4];
    private boolean leftPressed = false;
    private boolean rightPressed = false;
    private final Vector controls = new Vector();

    public void setSoftKeys(Image left, Image leftPressed, Image right, Image rightPressed)
    {
        softKeys[0] = left;
        softKeys[1] = leftPressed;
        softKeys[2] = right;
        softKeys[3] = rightPressed;
    }

    /**
     * These three names do exactly what setSoftKeys does.
     */
    public void setSoftKeyIcons(Image left, Image leftPressed, Image right, Image rightPressed) { setSoftKeys(left, leftPressed, right, rightPressed); }
    public void setButtons(Image left, Image leftPressed, Image right, Image rightPressed) { setSoftKeys(left, leftPressed, right, rightPressed); }
    public void setSoftButtons(Image left, Image leftPressed, Image right, Image rightPressed) { setSoftKeys(left, leftPressed, right, rightPressed); }

    public boolean pressLeftSoftKey()
    {
        // Returning true consumes the press; the action itself comes on release through onOk.
        leftPressed = true;
        return true;
    }

    public boolean pressRightSoftKey()
    {
        rightPressed = true;
        return true;
    }

    public void clearPressed()
    {
        leftPressed = false;
        rightPressed = false;
        // Releases every control as well, so a held control's pressed state also ends with any key
        // release.
        for (int i = 0; i < controls.size(); i++)
            ((Control) controls.elementAt(i)).setPressed(false);
    }

    public void addControl(Control control)
    {
        controls.addElement(control);
    }

    public void addButton(Button button) { addControl(button); }

    public Control findControl(int id)
    {
        // With duplicate ids the control added first wins.
        for (int i = 0; i < controls.size(); i++)
            if (((Control) controls.elementAt(i)).id == id)
                return (Control) controls.elementAt(i);
        return null;
    }

    public Button getButton(int id)
    {
        // Throws ClassCastException if the control with this id is not a Button.
        return (Button) findControl(id);
    }

    public void deselectAllButtons()
    {
        for (int i = 0; i < controls.size(); i++)
            if (controls.elementAt(i) instanceof Button)
                ((Button) controls.elementAt(i)).setSelected(false);
    }

    public void playClickSound()
    {
        Application.sound.click();
    }

    /** A control's id reaches the screen as a key code: pressed when pressed, and released. */
    public boolean onItemAction(int keyCode, boolean pressed)
    {
        // Key codes are compared with control ids; with no match, or a disabled control, the code
        // falls through to the arrow handling in Screen.
        Control control = findControl(keyCode);
        if (control == null || !control.enabled)
            return super.onItemAction(keyCode, pressed);
        control.setPressed(pressed);
        if (pressed && control instanceof Button)
            ((Button) control).setSelected(true);
        // Reports true for a press and false for a release.
        return pressed;
    }

    /**
     * The key code of what lies at a point of the screen: a soft key, a
     * control, or 0 for nothing.
     */
    public int codeAt(int px, int py)
    {
        // Soft keys are tested before controls, so an icon hides any control beneath it.
        if (hit(softKeys[0], 0, px, py))
            return Application.leftSoftKey;
        // The right icon lies against the right edge: on a screen 240 wide with a 40 wide icon it
        // spans x 200 to 239.
        if (hit(softKeys[2], Application.screenWidth - (softKeys[2] == null ? 0 : softKeys[2].getWidth()), px, py))
            return Application.rightSoftKey;
        for (int i = 0; i < controls.size(); i++)
        {
            Control control = (Control) controls.elementAt(i);
            // Disabled controls are passed over, and among overlapping controls the one added
            // first wins.
            if (control.enabled && control.contains(px, py))
                return control.id;
        }
        return 0;
    }

    private static boolean hit(Image icon, int left, int px, int py)
    {
        // A point hits when it lies in the icon's columns and no higher than the icon's height
        // above the screen bottom.
        return icon != null && px >= left && px < left + icon.getWidth() && py >= Application.screenHeight - icon.getHeight();
    }

    public void render()
    {
        // The hooks run in this order: background, then paint, draw and drawContent, then
        // foreground.
        renderBackground();
        paint();
        renderForeground();
    }

    public void renderBackground() {}
    public void paint() { draw(); }
    public void draw() { drawContent(); }
    public void drawContent() {}
    public void renderForeground() {}

    /** Draws the controls and the soft key icons over what render() drew. */
    public void drawControls()
    {
        for (int i = 0; i < controls.size(); i++)
            ((Control) controls.elementAt(i)).draw();
        // The pressed icon is used only when it has been set; otherwise the normal icon stays even
        // while held.
        Image left = leftPressed && softKeys[1] != null ? softKeys[1] : softKeys[0];
        Image right = rightPressed && softKeys[3] != null ? softKeys[3] : softKeys[2];
        // The left icon is placed at x 0 and the right at the screen width, both at the screen
        // bottom.
        Graphics.drawImage(left, 0, Application.screenHeight, 36);
        Graphics.drawImage(right, Application.screenWidth, Application.screenHeight, 40);
    }
}
