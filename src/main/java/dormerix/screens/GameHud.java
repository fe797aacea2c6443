package dormerix.screens;

import dormerix.core.Application;
import dormerix.core.InputEvent;
import dormerix.game.GameState;
import dormerix.game.Score;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.MenuAssets;
import dormerix.ui.SceneManager;

/**
 * GameHud used during game play. Also handles the game actions. The HUD
 * differs between portrait and landscape orientation and between game modes.
 *
 */
public final class GameHud extends SceneManager
{
  public static boolean hudActive;
  private Image[] hudImages = null;

  public GameHud()
  {
    opaque = false;
    hudImages = new Image[3];
    hudImages[0] = ImageLoader.loadRaw("/menu/hud_level_pos.png");
    hudImages[1] = ImageLoader.loadRaw("/menu/hud_level_pos_ico.png");
    hudImages[2] = ImageLoader.loadRaw("/menu/hud_score_bg.png");
    setSoftKeys(null, null, MenuAssets.pauseButton, MenuAssets.pauseButton);
  }

  public void draw()
  {
    if (GameState.mode == 0 && GameState.active)
    {
      final int font = 3;
      if (!GameState.landscape)
      {
        Image bg = hudImages[2];
        float destX = GameState.offsetX + 272.0f * GameState.scale;
        float destY = GameState.offsetY + 16.0f * GameState.scale;
        float originX = 0.0f;
        float originY = 0.0f;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        Graphics.drawImageScaled(bg, destX, destY,
                originX, originY, scaleX, scaleY);

        String scoreValue = "" + (Score.scoreOnes + Score.scoreTens * 10);
        String scoreStr = Application.scoreFont.format(scoreValue);

        int txX = (int) (GameState.offsetX + 400.0f * GameState.scale);
        int txY = (int) (GameState.offsetY + 32.0f * GameState.scale);
        Application.scoreFont.drawString(scoreStr, txX, txY, font);

        final float POS_MAX = 512.0f;
        final float HUD_X = 144.0f;
        float pos = GameState.player.position / GameState.track.length;
        if (pos < 0) pos = 0;
        if (pos > 1.0f) pos = 1.0f;

        bg = hudImages[0];
        destX = GameState.offsetX + HUD_X * GameState.scale;
        destY = GameState.offsetY + 436.36365f * GameState.scale;
        originX = 0.0f;
        originY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;

        Graphics.drawImageScaled(bg, destX, destY,
                originX, originY, scaleX, scaleY);

        float playerPos = pos * POS_MAX;
        playerPos += HUD_X;

        Image icon = hudImages[1];
        destX = GameState.offsetX + (playerPos - 24.0f) * GameState.scale;
        destY = GameState.offsetY + 428.36365f * GameState.scale;
        originX = 0.0f;
        originY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;

        Graphics.drawImageScaled(icon, destX, destY,
                originX, originY, scaleX, scaleY);
      }
      else
      {
        Image bg = hudImages[2];
        float destX = GameState.offsetX + 432.0f * GameState.scale;
        float destY = GameState.offsetY + 272.0f * GameState.scale;
        float originX = 0.0f;
        float originY = 0.0f;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        Graphics.drawImageScaled(bg, destX, destY,
                originX, originY, scaleX, scaleY);

        String scoreValue = "" + (Score.scoreOnes + Score.scoreTens * 10);
        String scoreStr = Application.scoreFont.format(scoreValue);

        int txX = (int) (GameState.offsetX + 448.0f * GameState.scale);
        int txY = (int) (GameState.offsetY + 400.0f * GameState.scale);
        Application.scoreFont.drawStringRotated(scoreStr, txX, txY, font);

        final float POS_MAX = 512.0f;
        final float HUD_X = 144.0f;
        float pos = GameState.player.position / GameState.track.length;

        if (pos < 0) pos = 0;
        if (pos > 1.0f) pos = 1.0f;
        bg = hudImages[0];
        destX = GameState.offsetX + 11.636364f * GameState.scale;
        destY = GameState.offsetY + HUD_X * GameState.scale;
        originX = 0.0f;
        originY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;

        Graphics.drawImageScaled(bg, destX, destY,
                originX, originY, scaleX, scaleY);

        float playerPos = pos * POS_MAX;
        playerPos += HUD_X;

        Image icon = hudImages[1];
        destX = GameState.offsetX + 3.636364f * GameState.scale;
        destY = GameState.offsetY + (playerPos - 24.0f) * GameState.scale;
        originX = 0.0f;
        originY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;

        Graphics.drawImageScaled(icon, destX, destY,
                originX, originY, scaleX, scaleY);
      }
    }
    else if (GameState.mode == 1 && GameState.active)
    {
      final int font = 3;
      if (!GameState.landscape)
      {
        String scoreValue = "" + (Score.scoreOnes + Score.scoreTens * 10);
        String scoreStr = Application.scoreFont.format(scoreValue);

        int txX = (int) (GameState.offsetX + 400.0f * GameState.scale);
        int txY = (int) (GameState.offsetY + 32.0f * GameState.scale);
        Application.scoreFont.drawString(scoreStr, txX, txY, font);
      }
      else
      {
        String scoreValue = "" + (Score.scoreOnes + Score.scoreTens * 10);
        String scoreStr = Application.scoreFont.format(scoreValue);

        int txX = (int) (GameState.offsetX + 448.0f * GameState.scale);
        int txY = (int) (GameState.offsetY + 400.0f * GameState.scale);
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
    if (Application.screenWidth <= Application.screenHeight)
    {
      SceneManager.showScreen(new OptionsMenu());
      SceneManager.getCurrentScreen().setPrevious(this);
    }
    else
    {
      SceneManager.showScreen(new PauseMenu());
      SceneManager.getCurrentScreen().setPrevious(this);
    }
    closing = true;
  }

  public boolean goBack()
  {
    if (!GameState.landscape)
    {
      SceneManager.showScreen(new PauseMenu());
    }
    else
    {
      SceneManager.showScreen(new OptionsMenu());
    }
    SceneManager.getCurrentScreen().setPrevious(this);
    closing = true;
    return true;
  }

  public boolean confirm()
  {
    if (GameState.active && GameState.finished)
    {
      GameState.finished = false;
    }
    return true;
  }

  public boolean onEvent(final InputEvent event)
  {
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


  public boolean handleKeyCode(int keyCode)
  {
    if (!GameState.landscape)
    {
      if (keyCode == 55 ||
              keyCode == 56 ||
              keyCode == 57)
      {
        if (GameState.player.state == 0)
        {
          GameState.player.startSlide();
          GameState.player.slidePhase = 0;
        }
        return true;
      }
      else if (keyCode == 49 ||
              keyCode == 50 ||
              keyCode == 51)
      {
        if (GameState.player.canGlide())
        {
          GameState.player.gliding = true;
        }
        else if (GameState.player.state == 0 ||
                GameState.player.state == 1 &&
                GameState.player.jumpCount < 2)
        {
          GameState.player.jump();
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
        if (GameState.player.state == 0)
        {
          GameState.player.startSlide();
          GameState.player.slidePhase = 0;
        }
        return true;
      }
      else if (keyCode == 51 ||
              keyCode == 54 ||
              keyCode == 57)
      {
        if (GameState.player.canGlide())
        {
          GameState.player.gliding = true;
        }
        else if (GameState.player.state == 0 ||
                GameState.player.state == 1 &&
                GameState.player.jumpCount < 2)
        {
          GameState.player.jump();
        }
        return true;
      }
    }
    return false;
  }


  public boolean releaseJump()
  {
    GameState.player.gliding = false;
    if (GameState.player.state == 2)
    {
      GameState.player.slidePhase = 1;
    }
    return true;
  }

  public boolean onKey(int keyCode,
          boolean pressed)
  {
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
