package dormerix.screens;

import dormerix.core.Application;
import dormerix.game.GameState;
import dormerix.system.MenuAssets;
import dormerix.system.OptionsScreen;
import dormerix.ui.TextArea;

/**
 * After the user has completed all levels. Congratulates the user.
 */
public final class EndGameScreen extends BackgroundScreen
{
  /**
   * Text area used to display the congratulations text.
   */
  private TextArea endText;

  public EndGameScreen()
  {
    final String text = Application.texts.getText(OptionsScreen.language, "TID_HEADER_CREDITS");
    initialize();
    showFooter = false;
    showBorder = false;
    showBorder = true;
    GameState.finished = true;
    GameState.active = false;

    final int margin = Application.screenHeight / 4;
    final int borderV = MenuAssets.okButton.getHeight();
    final int actualHeight = Application.screenHeight - borderV - margin;
    final int actualWidth = Application.screenWidth;
    int startX = (Application.screenWidth - actualWidth) / 2;
    int startY = margin;
    endText = new TextArea(false, startX, startY, actualWidth, actualHeight);
    final String endgame_text = Application.texts.getText(OptionsScreen.language, "TID_ENDGAME");
    endText.setText(endgame_text);

    setSoftKeys(MenuAssets.okButton, MenuAssets.okButtonSelected, null, null);
  }

  public void update(final float deltaT)
  {
    super.update(deltaT);
  }

  public void draw()
  {
    super.draw();
    endText.draw();
  }

  public boolean activate()
  {
    Application.endGame();
    GameState.finished = false;
    GameState.active = false;
    Application.returnToMenu();
    closing = true;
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
