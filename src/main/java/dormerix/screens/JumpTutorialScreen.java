/*
 * Shows the jump tutorial in the side-by-side layout and then hands control back to the level. The
 * constructor marks the level finished, clears the jump tutorial flag and places the text in the
 * right half. renderBackground draws the picture centred in the left half. Selecting or confirming
 * ensures a GameHud parent exists, closes the screen and clears the finished flag.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.ui.SceneManager;
import dormerix.ui.TextPanel;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;

public final class JumpTutorialScreen extends BackgroundScreen
{
    private Image jumpImage = null;
    private TextPanel hintBox;

    public JumpTutorialScreen()
    {
        init();
        active = false;
        showBorder = false;
        showBorder = false;
        LevelScene.finished = true;
        // Cleared as soon as the screen is built, before the player confirms anything.
        CareerData.showJumpTutorial = false;

        jumpImage = ImageLoader.load("/menu/tutorial_jump.png");

        if (GameEngine.touchScreen)
        {
            // Right half for the text, e.g. x=160 and width 160 on a 320-wide screen; both
            // branches differ only in the text key.
            hintBox = new TextPanel(false, GameEngine.screenWidth / 2, 0, GameEngine.screenWidth / 2, GameEngine.screenHeight);
            hintBox.setText(GameEngine.texts.getText(OptionsScreen.language, "TID_TUTORIAL_JUMP"));
        }
        else
        {
            hintBox = new TextPanel(false, GameEngine.screenWidth / 2, 0, GameEngine.screenWidth / 2, GameEngine.screenHeight);
            hintBox.setText(GameEngine.texts.getText(OptionsScreen.language, "TID_TUTORIAL_JUMP_N"));
        }

        setSoftKeys(Resources.okIcon, Resources.okIconPressed, null, null);
    }

    public final void update(float dt)
    {
        super.update(dt);
    }

    public final void renderBackground()
    {
        Graphics.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);

        Graphics.drawImage(jumpImage, GameEngine.screenWidth / 4, GameEngine.screenHeight / 2, 3);

        hintBox.draw();
    }

    public final boolean onSelect()
    {
        // A new GameHud is supplied only when whoever opened this screen set no parent.
        if (getParent() == null)
            setParent(new GameHud());

        SceneManager.pushScene(null);
        closed = true;
        // Undoes the flag set in the constructor now that the tutorial is dismissed.
        LevelScene.finished = false;
        return true;
    }

    /**
     * Back is refused, so the screen is left through select or confirm.
     */
    public final boolean canGoBack() { return false; }

    public final boolean onConfirm() { return onSelect(); }
}
