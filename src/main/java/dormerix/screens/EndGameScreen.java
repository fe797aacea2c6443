/*
 * Shows a congratulations text panel over the inherited background after the last level and leads
 * back to the main menu. The constructor marks the level scene finished and inactive, lays the
 * panel out below a top margin, and offers only an OK soft key. Confirming calls activate, which
 * stops gameplay, resets the level flags, opens the main menu and flags this screen closed.
 */
package dormerix.screens;

import dormerix.core.Application;
import dormerix.core.GameEngine;
import dormerix.gameplay.LevelScene;
import dormerix.system.Resources;
import dormerix.system.OptionsScreen;
import dormerix.ui.TextPanel;

/**
 * After the user has completed all levels. Congratulates the user.
 */
public final class EndGameScreen extends BackgroundScreen
{
  /**
   * Text area used to display the congratulations text.
   */
  private TextPanel endText;

  public EndGameScreen()
  {
    final String text = Application.texts.getText(OptionsScreen.language, "TID_HEADER_CREDITS");
    initialize();
    showFooter = false;
    showBorder = false;
    showBorder = true;
    LevelScene.finished = true;
    LevelScene.active = false;

    // The panel starts a quarter of the way down, and its height leaves out that margin and the OK
    // icon's height so the soft key row stays clear. For example, 320 high with a 40-pixel icon
    // gives margin 80 and height 200.
    final int margin = Application.screenHeight / 4;
    final int borderV = Resources.okIcon.getHeight();
    final int actualHeight = Application.screenHeight - borderV - margin;
    final int actualWidth = Application.screenWidth;
    // The width equals the screen width, so this is always 0.
    int startX = (Application.screenWidth - actualWidth) / 2;
    int startY = margin;
    endText = new TextPanel(false, startX, startY, actualWidth, actualHeight);
    final String endgame_text = Application.texts.getText(OptionsScreen.language, "TID_ENDGAME");
    endText.setText(endgame_text);

    setSoftKeys(Resources.okIcon, Resources.okIconPressed, null, null);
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
    GameEngine.stopGameplay();
    // Clears the finished flag that the constructor set, before the main menu opens.
    LevelScene.finished = false;
    LevelScene.active = false;
    GameEngine.openMainMenu();
    closed = true;
    return true;
  }

  public boolean goBack()
  {
    // Back is not handled here; the screen is left through confirm and activate.
    return false;
  }

  public boolean confirm()
  {
    return activate();
  }
}
