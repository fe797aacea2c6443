package dormerix.screens;

import dormerix.core.Application;
import dormerix.gameplay.LevelScene;
import dormerix.system.Resources;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;

/**
 * Pause Menu shown when the game is paused. In this menu the player can resume
 * the game, go to the options menu or quit the game.
 */
public final class PauseMenu extends BaseMenuScreen
{
  /**
   * The finished flag as it was before pausing. Resume restores it, so pausing never un-finishes a
   * level.
   */
  private boolean savedFlag;

  public final void layout()
  {
    // Reserves a 240-pixel area ending 40 pixels above the bottom edge. E.g. height 480 gives
    // areaY 200.
    int buttonStartY = 240;
    menuHeight = buttonStartY;
    areaX = 0;
    areaY = (Application.screenHeight - 40) - menuHeight;
    areaWidth = Application.screenWidth;
    areaHeight = menuHeight;
  }

  /**
   * Creates a new pause menu screen and adds the items of the menu.
   */
  public PauseMenu()
  {
    showTitle = false;
    savedFlag = LevelScene.finished;
    LevelScene.finished = true;

    final String resume = Application.texts.getText(OptionsScreen.language, "TID_RESUME");
    final String options = Application.texts.getText(OptionsScreen.language, "TID_OPTIONS");
    final String quit = Application.texts.getText(OptionsScreen.language, "TID_QUIT");
    addItem(resume);
    addItem(options);
    addItem(quit);
    setSoftKeys(Resources.okIcon, Resources.okIconPressed, null, null);
  }

  public void reset()
  {
    super.reset();
    selectedIndex = 0;
  }

  /**
   * Called when a item has been selected.
   *
   * @param number
   */
  public void onSelect(int number)
  {
    switch (number)
    {
      case 0:
        // resume
        if (getPrevious() == null)
        {
          setPrevious(new GameHud());
        }
        // Showing null with a GameHud as previous returns play to the HUD.
        SceneManager.showScreen(null);
        closed = true;
        if (!savedFlag)
        {
          LevelScene.finished = false;
        }
        break;
      case 1:
        SceneManager.showScreen(new OptionsScreen());
        SceneManager.getCurrentScreen().setPrevious(this);
        closed = true;
        break;
      case 2:
        SceneManager.showScreen(new SureQuitDialog());
        SceneManager.getCurrentScreen().setPrevious(this);
        closed = true;
        break;
      default:
        break;
    }

  }

  public boolean onKey(int keyCode,
          boolean pressed)
  {
    // Presses go to the base menu. A release selects item keyCode - 1000, so codes outside
    // 1000..1002 do nothing.
    if (pressed)
    {
      return super.onKey(keyCode, pressed);
    }
    onSelect(keyCode - 1000);
    return true;
  }

  public boolean activate()
  {
    onSelect(selectedIndex);
    return true;
  }
}
