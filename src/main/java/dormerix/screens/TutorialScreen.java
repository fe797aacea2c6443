/*
 * Shows the double-jump tutorial as an optional picture above a text panel, and returns to the HUD
 * when activated or confirmed. LevelScene.finished is set on construction and cleared again by
 * activate.
 */
package dormerix.screens;

import dormerix.core.Application;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;
import dormerix.ui.TextPanel;

/**
 * Double jump tutorial screen
 *
 */
public final class TutorialScreen extends BackgroundScreen
{
  private Image doubleJumpImage = null;
  private TextPanel tutorialText;

  public TutorialScreen()
  {
    initialize();
    showFooter = false;
    showBorder = false;
    showBorder = false;
    LevelScene.finished = true;
    CareerData.showSurvivalTutorial = false;

    doubleJumpImage = ImageLoader.load("/menu/tutorial_double_jump.png");
    // Touch devices get the TID_TUTORIAL_DJUMP text in the lower half. Other devices get
    // TID_TUTORIAL_DJUMP_N, in the lower half when the picture loaded and over the whole screen
    // when it did not.
    if (Application.touchScreen)
    {
      tutorialText = new TextPanel(false, 0, Application.screenHeight / 2, Application.screenWidth, Application.screenHeight / 2);
      final String text = Application.texts.getText(OptionsScreen.language, "TID_TUTORIAL_DJUMP");
      tutorialText.setText(text);
    }
    else
    {
      if (doubleJumpImage != null)
      {
        tutorialText = new TextPanel(false, 0, Application.screenHeight / 2, Application.screenWidth, Application.screenHeight / 2);
      }
      else
      {
        tutorialText = new TextPanel(false, 0, 0, Application.screenWidth, Application.screenHeight);
      }
      final String text = Application.texts.getText(OptionsScreen.language, "TID_TUTORIAL_DJUMP_N");
      tutorialText.setText(text);
    }
    Image normalBg = ImageLoader.load("/menu/okrot.png");
    Image selectedBg = ImageLoader.load("/menu/okrot_s.png");
    setSoftKeys(normalBg, selectedBg, null, null);
  }

  public void update(final float deltaT)
  {
    super.update(deltaT);
  }

  public void draw()
  {
    // The whole screen is filled first, then the picture is drawn at half width and a quarter
    // height.
    Graphics.fillRect(0, 0, Application.screenWidth, Application.screenHeight);
    if (doubleJumpImage != null)
    {
      Graphics.drawImage(doubleJumpImage, Application.screenWidth / 2, Application.screenHeight / 4, 3);
    }
    tutorialText.draw();
  }

  public boolean activate()
  {
    // A GameHud is recorded as the previous screen when none is set, before this screen closes.
    if (getPrevious() == null)
    {
      setPrevious(new GameHud());
    }
    SceneManager.showScreen(null);
    closed = true;
    LevelScene.finished = false;
    return true;
  }

  public boolean goBack()
  {
    // Back is reported unhandled on this screen.
    return false;
  }

  public boolean confirm()
  {
    return activate();
  }
}
