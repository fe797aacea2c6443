package dormerix.ui;

/**
 * A screen that shows a text in a box; its owner is the screen it returns to.
 */
public class Dialog extends SceneManager
{
    protected boolean active = true;
    private final TextPanel panel;

    public Dialog(int x, int y, int width, int height, boolean hidden, int handler, boolean vertical, SceneManager owner)
    {
        this(x, y, width, height, hidden);
        returnScreen = owner;
    }

    public Dialog(int x, int y, int width, int height, boolean hidden)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        panel = new TextPanel(false, x, y, width, height);
    }

    public void setText(String text)
    {
        panel.setText(text);
    }

    public void drawContent()
    {
        panel.draw();
    }
}
