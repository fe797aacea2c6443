/*
 * Draws the in-level heads-up display and turns key input into player actions. draw reads static
 * state from LevelScene and LevelStats on every call. In mode 0 it shows a score panel and a
 * progress bar with a marker for how far the player is along the track, in mode 1 only the score,
 * and otherwise nothing. Key presses go through onEvent to handleKeyCode, which slides, jumps or
 * hovers LevelScene.player, and releases go to releaseJump or the soft-key actions. openMenu and
 * goBack replace this screen with a menu, record this HUD as its previous screen and mark the HUD
 * closed.
 */
package dormerix.screens;

import dormerix.core.Application;
import dormerix.core.InputEvent;
import dormerix.gameplay.LevelScene;
import dormerix.gameplay.LevelStats;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Resources;
import dormerix.ui.SceneManager;

/**
 * GameHud used during game play. Also handles the game actions. The HUD
 * differs between portrait and landscape orientation and between game modes.
 *
 */
public final class GameHud extends SceneManager
{
  public static boolean hudActive;
  /**
   * Three images used by index in draw: 0 is the progress bar, 1 the marker moved along it and 2
   * the backdrop behind the score.
   */
  private Image[] hudImages = null;

  public GameHud()
  {
    opaque = false;
    hudImages = new Image[3];
    hudImages[0] = ImageLoader.load("/menu/hud_level_pos.png");
    hudImages[1] = ImageLoader.load("/menu/hud_level_pos_ico.png");
    hudImages[2] = ImageLoader.load("/menu/hud_score_bg.png");
    // Only the third and fourth soft-key slots get an image, both the pause button.
    setSoftKeys(null, null, Resources.pauseButton, Resources.pauseButton);
  }

  public void draw()
  {
    // Anything is drawn only while the level is active, and a mode other than 0 or 1 draws
    // nothing.
    if (LevelScene.mode == 0 && LevelScene.active)
    {
      final int font = 3;
      if (!LevelScene.landscape)
      {
        Image bg = hudImages[2];
        // Positions are layout units multiplied by LevelScene.scale and shifted by the level
        // offset, so the HUD scales with the level.
        float destX = LevelScene.offsetX + 272.0f * LevelScene.scale;
        float destY = LevelScene.offsetY + 16.0f * LevelScene.scale;
        float originX = 0.0f;
        float originY = 0.0f;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        Graphics.drawImage(bg, destX, destY,
                originX, originY, scaleX, scaleY);

        // The score is rebuilt from its two counters on each draw, so scoreOnes 7 and scoreTens 3
        // give "37". It goes through the font's convert before drawing.
        String scoreValue = "" + (LevelStats.scoreOnes + LevelStats.scoreTens * 10);
        String scoreStr = Application.scoreFont.convert(scoreValue);

        int txX = (int) (LevelScene.offsetX + 400.0f * LevelScene.scale);
        int txY = (int) (LevelScene.offsetY + 32.0f * LevelScene.scale);
        Application.scoreFont.drawString(scoreStr, txX, txY, font);

        final float POS_MAX = 512.0f;
        final float HUD_X = 144.0f;
        // Progress is the player's x over the track length. It is clamped to 0..1 so the marker
        // stays on the bar before the start or past the end.
        float pos = LevelScene.player.worldX / LevelScene.track.totalLength;
        if (pos < 0) pos = 0;
        if (pos > 1.0f) pos = 1.0f;

        bg = hudImages[0];
        destX = LevelScene.offsetX + HUD_X * LevelScene.scale;
        destY = LevelScene.offsetY + 436.36365f * LevelScene.scale;
        originX = 0.0f;
        originY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;

        Graphics.drawImage(bg, destX, destY,
                originX, originY, scaleX, scaleY);

        // Progress maps onto a 512-unit bar starting at 144, so halfway gives 0.5 * 512 + 144 =
        // 400, and the marker is drawn 24 units back at 376.
        float playerPos = pos * POS_MAX;
        playerPos += HUD_X;

        Image icon = hudImages[1];
        destX = LevelScene.offsetX + (playerPos - 24.0f) * LevelScene.scale;
        destY = LevelScene.offsetY + 428.36365f * LevelScene.scale;
        originX = 0.0f;
        originY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;

        Graphics.drawImage(icon, destX, destY,
                originX, originY, scaleX, scaleY);
      }
      else
      {
        // Landscape lays out the same pieces sideways: the score is drawn rotated, and the bar
        // runs along y with HUD_X as its start, so the marker moves vertically.
        Image bg = hudImages[2];
        float destX = LevelScene.offsetX + 432.0f * LevelScene.scale;
        float destY = LevelScene.offsetY + 272.0f * LevelScene.scale;
        float originX = 0.0f;
        float originY = 0.0f;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        Graphics.drawImage(bg, destX, destY,
                originX, originY, scaleX, scaleY);

        String scoreValue = "" + (LevelStats.scoreOnes + LevelStats.scoreTens * 10);
        String scoreStr = Application.scoreFont.convert(scoreValue);

        int txX = (int) (LevelScene.offsetX + 448.0f * LevelScene.scale);
        int txY = (int) (LevelScene.offsetY + 400.0f * LevelScene.scale);
        Application.scoreFont.drawStringRotated(scoreStr, txX, txY, font);

        final float POS_MAX = 512.0f;
        final float HUD_X = 144.0f;
        float pos = LevelScene.player.worldX / LevelScene.track.totalLength;

        if (pos < 0) pos = 0;
        if (pos > 1.0f) pos = 1.0f;
        bg = hudImages[0];
        destX = LevelScene.offsetX + 11.636364f * LevelScene.scale;
        destY = LevelScene.offsetY + HUD_X * LevelScene.scale;
        originX = 0.0f;
        originY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;

        Graphics.drawImage(bg, destX, destY,
                originX, originY, scaleX, scaleY);

        float playerPos = pos * POS_MAX;
        playerPos += HUD_X;

        Image icon = hudImages[1];
        destX = LevelScene.offsetX + 3.636364f * LevelScene.scale;
        destY = LevelScene.offsetY + (playerPos - 24.0f) * LevelScene.scale;
        originX = 0.0f;
        originY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;

        Graphics.drawImage(icon, destX, destY,
                originX, originY, scaleX, scaleY);
      }
    }
    else if (LevelScene.mode == 1 && LevelScene.active)
    {
      final int font = 3;
      if (!LevelScene.landscape)
      {
        String scoreValue = "" + (LevelStats.scoreOnes + LevelStats.scoreTens * 10);
        String scoreStr = Application.scoreFont.convert(scoreValue);

        int txX = (int) (LevelScene.offsetX + 400.0f * LevelScene.scale);
        int txY = (int) (LevelScene.offsetY + 32.0f * LevelScene.scale);
        Application.scoreFont.drawString(scoreStr, txX, txY, font);
      }
      else
      {
        String scoreValue = "" + (LevelStats.scoreOnes + LevelStats.scoreTens * 10);
        String scoreStr = Application.scoreFont.convert(scoreValue);

        int txX = (int) (LevelScene.offsetX + 448.0f * LevelScene.scale);
        int txY = (int) (LevelScene.offsetY + 400.0f * LevelScene.scale);
        Application.scoreFont.drawStringRotated(scoreStr, txX, txY, font);
      }
    }
  }

  public void update(final float deltaT)
  {
  }

  public void onEnter()
  {
  }

  /**
   * Opens a menu for the game.
   */
  public void openMenu()
  {
    // Width not above height counts as portrait here, which opens the options menu. goBack chooses
    // by LevelScene.landscape instead, with the two menus the other way round.
    if (Application.screenWidth <= Application.screenHeight)
    {
      SceneManager.showScreen(new OptionsMenu());
      // The menu keeps this HUD as its previous screen.
      SceneManager.getCurrentScreen().setPrevious(this);
    }
    else
    {
      SceneManager.showScreen(new PauseMenu());
      SceneManager.getCurrentScreen().setPrevious(this);
    }
    closed = true;
  }

  public boolean goBack()
  {
    if (!LevelScene.landscape)
    {
      SceneManager.showScreen(new PauseMenu());
    }
    else
    {
      SceneManager.showScreen(new OptionsMenu());
    }
    SceneManager.getCurrentScreen().setPrevious(this);
    closed = true;
    return true;
  }

  public boolean confirm()
  {
    // The finished flag is cleared only while the level is active, but confirm reports the key
    // handled either way.
    if (LevelScene.active && LevelScene.finished)
    {
      LevelScene.finished = false;
    }
    return true;
  }

  public boolean onEvent(final InputEvent event)
  {
    // On release the pressed state is cleared first. The left soft key then activates, the right
    // goes back, and every other key ends a hover or slide through releaseJump.
    if (!event.pressed)
    {
      clearPressed();
      if (event.keyCode ==
              Application.leftSoftKey)
      {
        return activate();
      }
      else if (event.keyCode == Application.rightSoftKey)
      {
        return goBack();
      }

      int keyCode = event.keyCode;
      return releaseJump();
    }
    else
    {
      if (event.keyCode ==
              Application.leftSoftKey)
      {
        return pressLeftSoftKey();
      }
      else if (event.keyCode == Application.rightSoftKey)
      {
        return pressRightSoftKey();
      }
      else
      {
        int keyCode = event.keyCode;
        return handleKeyCode(keyCode);
      }
    }
  }


  /**
   * In portrait, codes 55, 56 and 57 slide and 49, 50 and 51 hover or jump. In landscape, 50, 53
   * and 56 slide and 51, 54 and 57 hover or jump. Matched keys return true even when the player's
   * state allows nothing, and any other code returns false.
   */
  public boolean handleKeyCode(int keyCode)
  {
    if (!LevelScene.landscape)
    {
      if (keyCode == 55 ||
              keyCode == 56 ||
              keyCode == 57)
      {
        // A slide starts only from state 0, and slideRelease is reset to 0 so that releaseJump can
        // later set it to 1.
        if (LevelScene.player.state == 0)
        {
          LevelScene.player.startSlide();
          LevelScene.player.slideRelease = 0;
        }
        return true;
      }
      else if (keyCode == 49 ||
              keyCode == 50 ||
              keyCode == 51)
      {
        // Hovering takes priority over jumping whenever canHover allows it.
        if (LevelScene.player.canHover())
        {
          LevelScene.player.hovering = true;
        }
        else if (LevelScene.player.state == 0 ||
                LevelScene.player.state == 1 &&
                LevelScene.player.jumpCount < 2)
        {
          // Since && binds tighter than ||, a jump is allowed from state 0, or from state 1 while
          // jumpCount is below 2.
          LevelScene.player.jump();
        }
        return true;
      }
    }
    else
    {
      if (keyCode == 50 ||
              keyCode == 53 ||
              keyCode == 56)
      {
        if (LevelScene.player.state == 0)
        {
          LevelScene.player.startSlide();
          LevelScene.player.slideRelease = 0;
        }
        return true;
      }
      else if (keyCode == 51 ||
              keyCode == 54 ||
              keyCode == 57)
      {
        if (LevelScene.player.canHover())
        {
          LevelScene.player.hovering = true;
        }
        else if (LevelScene.player.state == 0 ||
                LevelScene.player.state == 1 &&
                LevelScene.player.jumpCount < 2)
        {
          LevelScene.player.jump();
        }
        return true;
      }
    }
    return false;
  }


  public boolean releaseJump()
  {
    // A release always stops hovering. In state 2 it also sets slideRelease to 1, the counterpart
    // of the 0 set when a slide starts.
    LevelScene.player.hovering = false;
    if (LevelScene.player.state == 2)
    {
      LevelScene.player.slideRelease = 1;
    }
    return true;
  }

  public boolean onKey(int keyCode,
          boolean pressed)
  {
    // The base class gets the key first. Otherwise a release clears the pressed state, and the key
    // is reported unhandled.
    if (super.onKey(keyCode, pressed))
    {
      return true;
    }
    if (!pressed)
    {
      clearPressed();
    }

    return false;
  }
}
