/*
 * Shows the slide tutorial as a one-page screen and, on confirmation, returns to play through the
 * game HUD. The constructor marks the level as finished, clears the slide-tutorial flag, loads the
 * slide picture and sizes a text panel around it. renderBackground paints the fill, picture and
 * text each frame. onOk, which onFire also calls, picks the return screen, closes this screen and
 * clears LevelScene.finished.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;
import dormerix.ui.TextPanel;

public final class TutorialOkMenu extends BackgroundScreen
{
    private TextPanel tutorialText;
    private Image slideImage;

    @Override
	public final void update(float deltaTime)
    {
        super.update(deltaTime);
    }

    public TutorialOkMenu()
    {
        slideImage = null;
        resetLayout();
        active = false;
        showBorder = false;
        showBorder = false;
        // Held true while this screen is shown; onOk sets it back to false.
        LevelScene.finished = true;
        // The flag is cleared as soon as the screen is built, not when the player confirms.
        CareerData.showSlideTutorial = false;
        slideImage = ImageLoader.load("/menu/tutorial_slide.png");
        // Touch screens always get the lower-half panel and the TID_TUTORIAL_SLIDE wording. Other
        // devices get the lower half only when the picture loaded, and otherwise the whole screen.
        if(GameEngine.touchScreen)
        {
            tutorialText = new TextPanel(false, 0, GameEngine.screenHeight / 2, GameEngine.screenWidth, GameEngine.screenHeight / 2);
            tutorialText.setText(GameEngine.texts.getText(OptionsScreen.language, "TID_TUTORIAL_SLIDE"));
        } else
        {
            if(slideImage != null)
                tutorialText = new TextPanel(false, 0, GameEngine.screenHeight / 2, GameEngine.screenWidth, GameEngine.screenHeight / 2);
            else
                tutorialText = new TextPanel(false, 0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
            tutorialText.setText(GameEngine.texts.getText(OptionsScreen.language, "TID_TUTORIAL_SLIDE_N"));
        }
        setSoftKeyIcons(ImageLoader.load("/menu/okrot.png"), ImageLoader.load("/menu/okrot_s.png"), null, null);
    }

    public final void renderBackground()
    {
        Graphics.fillRect(0, 0, GameEngine.screenWidth, GameEngine.screenHeight);
        // With no image only the fill and the text are drawn, which is why the panel then takes
        // the full screen.
        if(slideImage != null)
            Graphics.drawImage(slideImage, GameEngine.screenWidth / 2, GameEngine.screenHeight / 4, 3);
        tutorialText.draw();
    }

    public final boolean onOk()
    {
        // A new GameHud is used only when no return screen was set, so a caller's choice is kept.
        // Null is then queued, so no further screen is added.
        if(getReturnScreen() == null)
            setReturnScreen(new GameHud());
        SceneManager.queueScreen(null);
        closed = true;
        LevelScene.finished = false;
        return true;
    }

    public final boolean onBack()
    {
        return false;
    }

    public final boolean onFire()
    {
        return onOk();
    }
}
