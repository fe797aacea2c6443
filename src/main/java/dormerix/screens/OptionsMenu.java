/*
 * Shows a three-button menu for resume, sound and quit, sets LevelScene.finished and stops all
 * sound while it is open. The field selected runs 0 to 2 for resume, sound and quit. refreshLabels
 * marks the matching button and writes the sound button's on or off text. Key presses move the
 * selection and releases run onSelect with the button ID minus resumeId, while activate and
 * confirm run onSelect on the current selection.
 */
package dormerix.screens;

import dormerix.core.Application;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.ui.Button;
import dormerix.ui.LabelButton;
import dormerix.ui.SceneManager;

/**
 * The options menu gives the player an option to quit the game, turn the
 * sound on or off or resume the game.
 */
public final class OptionsMenu extends TiledBorderScreen
{
  /**
   * ID of the "Resume" menu item.
   */
  private static int resumeId = 9;
  /**
   * ID of the "Sound" menu item.
   */
  private static int soundId = 10;
  /**
   * ID of the "Quit" menu item.
   */
  private static int quitId = 11;
  /**
   * Select menu item selected.
   */
  private int selected;
  /**
   * Normal and selected images shared by all three buttons.
   */
  private Image[] buttonImages;

  public final void layout()
  {
    // The menu area is the whole screen.
    menuHeight = Application.screenHeight;
    areaX = 0;
    areaY = 0;
    areaWidth = Application.screenWidth;
    areaHeight = menuHeight;
  }

  public OptionsMenu()
  {
    // Resume clears this flag again and sets LevelScene.active.
    LevelScene.finished = true;

    buttonImages = new Image[2];
    buttonImages[0] = ImageLoader.load("/menu/button2rot.png");
    buttonImages[1] = ImageLoader.load("/menu/button2rot_s.png");

    selected = 0;
    // The buttons are laid out along the screen width, passed as the first LabelButton coordinate,
    // and xPos centres them on half the screen height. yPos centres the middle button: screenWidth
    // 480 and width 100 give offsets 78, 190 and 302, and the middle one spans 190 to 290 around
    // 240.
    final int xPos = Application.screenHeight / 2 - buttonImages[0].getHeight() / 2;
    final int yPos = Application.screenWidth / 2 -
            buttonImages[0].getWidth() / 2 - 12 - buttonImages[0].getWidth();
    int yOffset = 0;
    yOffset = yPos + 0 * (12 + buttonImages[0].getWidth());
    LabelButton quitButton = new LabelButton(yOffset,
            xPos, buttonImages[0],
            buttonImages[1],
            buttonImages[0], quitId);
    String quitText = Application.texts.getText(OptionsScreen.language, "TID_QUIT");
    quitButton.setText(quitText);
    quitButton.setStyle(1);
    addButton(quitButton);


    yOffset = yPos + 1 * (12 + buttonImages[0].getWidth());
    LabelButton optionsButton =
            new LabelButton(yOffset,
            xPos,
            buttonImages[0],
            buttonImages[1],
            buttonImages[0], soundId);
    // The sound button starts with the quit text, and refreshLabels at the end of the constructor
    // replaces it with the sound on or off text.
    String optionText = Application.texts.getText(OptionsScreen.language, "TID_QUIT");
    optionsButton.setText(optionText);
    optionsButton.setStyle(1);
    addButton(optionsButton);

    yOffset = yPos + 2 * (12 + buttonImages[0].getWidth());
    LabelButton resumeLabel =
            new LabelButton(yOffset,
            xPos,
            buttonImages[0],
            buttonImages[1],
            buttonImages[0], resumeId);
    final String resumeText = Application.texts.getText(OptionsScreen.language, "TID_RESUME");
    resumeLabel.setText(resumeText);
    resumeLabel.setStyle(1);
    addButton(resumeLabel);

    refreshLabels();

    Image normalBg = ImageLoader.load("/menu/okrot.png");
    Image selectedBg = ImageLoader.load("/menu/okrot_s.png");
    setSoftKeys(normalBg, selectedBg, null, null);
    // Resume restarts music only when sound is enabled.
    if (Application.sound != null)
    {
      Application.sound.stopAll();
    }
  }

  private void refreshLabels()
  {
    // Only the button matching selected is marked. A value outside 0..2 leaves the selection marks
    // as they were.
    if (selected == 0)
    {
      Button resumeButton = getButton(resumeId);
        resumeButton.setSelected(true);
      Button soundButton = getButton(soundId);
        soundButton.setSelected(false);
      Button quitButton = getButton(quitId);
        quitButton.setSelected(false);
    }
    else if (selected == 1)
    {
      Button resumeButton = getButton(resumeId);
        resumeButton.setSelected(false);
      Button soundButton = getButton(soundId);
        soundButton.setSelected(true);
      Button quitButton = getButton(quitId);
        quitButton.setSelected(false);
    }
    else if (selected == 2)
    {
      Button resumeButton = getButton(resumeId);
        resumeButton.setSelected(false);
      Button soundButton = getButton(soundId);
        soundButton.setSelected(false);
      Button quitButton = getButton(quitId);
        quitButton.setSelected(true);
    }
    // The sound label follows the sound system's own state, not OptionsScreen.soundEnabled.
    if (Application.sound.isEnabled())
    {
       LabelButton optionsButton = (LabelButton) getButton(soundId);
       String soundOn = Application.texts.getText(OptionsScreen.language, "TID_OPTIONS_SOUND_ON");
       optionsButton.setText(soundOn);
    }
    else
    {
      LabelButton optionsButton = (LabelButton) getButton(soundId);
      String soundOff = Application.texts.getText(OptionsScreen.language, "TID_OPTIONS_SOUND_OFF");
      optionsButton.setText(soundOff);
    }
  }

  public void reset()
  {
    super.reset();
    selected = 0;
    refreshLabels();
  }

  /**
   * Called when an item has been selected.
   *
   * @param number
   */
  private void onSelect(final int number)
  {
    switch (number)
    {
      case 0:
        // resume
        if (getPrevious() == null)
        {
          setPrevious(new GameHud());
        }
        LevelScene.active = true;
        closed = true;
        LevelScene.finished = false;
        if (OptionsScreen.soundEnabled)
        {
          Application.resumeMusic();
        }
        break;
      case 1:
      {
        Application.sound.isEnabled();
        // Action 19 goes to the sound system. OptionsScreen.soundEnabled is then set from the
        // resulting enabled state, so both agree before the labels refresh.
        Application.sound.handleAction(19);
        if (Application.sound.isEnabled())
        {
          OptionsScreen.soundEnabled = true;
        }
        else
        {
          OptionsScreen.soundEnabled = false;
        }
        refreshLabels();
        break;
      }
      case 2:
        // Quit opens a confirmation dialog that keeps this menu as its previous screen.
        SceneManager.showScreen(new ConfirmDialog());
        SceneManager.getCurrentScreen().setPrevious(this);
        closed = true;
        break;
      default:
        break;
    }

  }

  public boolean onKey(final int keyCode,
          final boolean pressed)
  {
    // A press only moves the selection and plays a click, and the action runs on release. There,
    // IDs 9, 10 and 11 become indices 0, 1 and 2, and any other code hits onSelect's default and
    // does nothing.
    if (pressed)
    {
      clearPressed();
      if (keyCode == soundId)
      {
        playClickSound();
        selected = 1;
      }
      else if (keyCode == resumeId)
      {
        playClickSound();
        selected = 0;
      }
      else if (keyCode == quitId)
      {
        playClickSound();
        selected = 2;
      }
      return super.onKey(keyCode, pressed);
    }
    onSelect(keyCode - resumeId);
    return true;
  }

  public boolean activate()
  {
    onSelect(selected);
    return true;
  }

  public boolean selectNext()
  {
    // The selection wraps, so 2 goes to 0 here and 0 goes to 2 in selectPrevious.
    ++selected;
    if (selected > 2)
    {
      selected = 0;
    }
    refreshLabels();
    return true;
  }

  public boolean selectPrevious()
  {
    --selected;
    if (selected < 0)
    {
      selected = 2;
    }
    refreshLabels();
    return true;
  }

  public boolean nextPage()
  {
    // The menu has no pages, so page keys are reported unhandled.
    return false;
  }

  public boolean previousPage()
  {
    return false;
  }

  public boolean confirm()
  {
    return activate();
  }
}
