package dormerix.screens;

import dormerix.core.Application;
import dormerix.gameplay.CareerData;
import dormerix.game.GameState;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;
import dormerix.ui.TextBox;

/**
 * Double jump tutorial screen
 *
 */
public final class TutorialScreen extends BackgroundScreen
{
  private Image doubleJumpImage = null;
  private TextBox tutorialText;

  public TutorialScreen()
  {
    initialize();
    showFooter = false;
    showBorder = false;
    showBorder = false;
    GameState.finished = true;
    CareerData.musicEnabled = false;

    doubleJumpImage = ImageLoader.load("/menu/tutorial_double_jump.png");
    if (Application.javaControls)
    {
      tutorialText = new TextBox(false, 0, Application.screenHeight / 2, Application.screenWidth, Application.screenHeight / 2);
      final String text = Application.texts.getText(OptionsScreen.language, "TID_TUTORIAL_DJUMP");
      tutorialText.setText(text);
    }
    else
    {
      if (doubleJumpImage != null)
      {
        tutorialText = new TextBox(false, 0, Application.screenHeight / 2, Application.screenWidth, Application.screenHeight / 2);
      }
      else
      {
        tutorialText = new TextBox(false, 0, 0, Application.screenWidth, Application.screenHeight);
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
    Graphics.fillRect(0, 0, Application.screenWidth, Application.screenHeight);
    if (doubleJumpImage != null)
    {
      Graphics.drawImage(doubleJumpImage, Application.screenWidth / 2, Application.screenHeight / 4, 3);
    }
    tutorialText.draw();
  }

  public boolean activate()
  {
    if (getPrevious() == null)
    {
      setPrevious(new GameHud());
    }
    SceneManager.showScreen(null);
    closing = true;
    GameState.finished = false;
    return true;
  }

  public boolean goBack()
  {
    return false;
  }

  public boolean confirm()
  {
    return activate();
  }
}
