/*
 * Shows the outcome of a finished level as a title and three star slots, and records that outcome
 * in the career data as soon as the screen is built. The constructor stores a better star count,
 * moves the unlock point forward and flags completion of the final level, so all bookkeeping is
 * done before any button is pressed. The primary soft button leaves gameplay for the main menu.
 * The secondary one uses the stored stars and gameCompleted flag to choose the end screen, the
 * next level or a retry of the same level.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.gameplay.AchievementData;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.ui.SceneManager;

public final class LevelResult extends BackgroundScreen {
   private String title = null;
   private int stars;
   private boolean gameCompleted = false;
   /**
    * Index 0 is the empty star and index 1 the full star; each painted slot picks one of the two.
    */
   private Image[] starImages;

   public LevelResult(int stars) {
      GameEngine.texts.getText(OptionsScreen.language, "TID_HEADER_CREDITS");
      this.onShow();
      this.starImages = new Image[2];
      this.starImages[0] = ImageLoader.load("/menu/star_empty.png");
      this.starImages[1] = ImageLoader.load("/menu/star_full.png");
      this.showBorder = false;
      this.stars = stars;
      // A positive star count is a pass; zero or less selects the failure title and, further down,
      // the retry button.
      if(stars > 0) {
         this.title = GameEngine.texts.getText(OptionsScreen.language, "TID_LEVELCOMP");
      } else {
         this.title = GameEngine.texts.getText(OptionsScreen.language, "TID_LEVELFAIL");
      }

      LevelScene.active = false;
      LevelScene.finished = true;
      this.gameCompleted = false;
      if(stars > 0) {
         // Levels are numbered six per world, so levelIndex 2 with subLevel 3 gives level 15; that
         // number indexes both the star table and the unlock progress.
         int levelNumber = LevelScene.levelIndex * 6 + LevelScene.subLevel;
         // Only a higher count is written back, so replaying with fewer stars keeps the best
         // result.
         if(stars > CareerData.levelStars[levelNumber]) {
            CareerData.levelStars[levelNumber] = stars;
         }

         if(levelNumber < 18) {
            // Unlocking only moves forward: the next level becomes reachable unless a later one is
            // already unlocked.
            if(CareerData.getLastUnlockedLevel() < levelNumber + 1) {
               CareerData.setLastUnlockedLevel(levelNumber + 1);
            }

            // the last level has been completed
            if(levelNumber + 1 >= 18) {
               this.gameCompleted = true;
               AchievementData.unlock(6);
            }
         } else {
            this.gameCompleted = false;
         }
      } else {
         this.gameCompleted = false;
      }

      LevelResult screen = this;
      LevelScene.finished = true;
      LevelScene.active = false;
      Image selectLevelImage = ImageLoader.load("/menu/selectlevel.png");
      Image selectLevelPressedImage = ImageLoader.load("/menu/selectlevel_s.png");
      Image actionImage;
      Image actionPressedImage;
      if(screen.stars > 0) {
         actionImage = ImageLoader.load("/menu/next.png");
         actionPressedImage = ImageLoader.load("/menu/next_s.png");
      } else {
         actionImage = ImageLoader.load("/menu/retry.png");
         actionPressedImage = ImageLoader.load("/menu/retry_s.png");
      }

      screen.setSoftButtons(selectLevelImage, selectLevelPressedImage, actionImage, actionPressedImage);
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void paint() {
      super.paint();
      int centerY = GameEngine.screenHeight / 2;
      int centerX = GameEngine.screenWidth / 2;
      int fontHeight = GameEngine.getFont(0).getHeight();
      TextRenderer.drawString(this.title, GameEngine.screenWidth / 2, fontHeight, 17, 0);
      // Slots sit at centerX minus, at, and plus five quarters of a star width; a 20-pixel star
      // gives centerX-25, centerX and centerX+25. Slot n is full when stars is at least n.
      if(this.stars > 0) {
         Graphics.drawImage(this.starImages[1], centerX - 5 * this.starImages[0].getWidth() / 4, centerY, 3);
      } else {
         Graphics.drawImage(this.starImages[0], centerX - 5 * this.starImages[0].getWidth() / 4, centerY, 3);
      }

      if(this.stars >= 2) {
         Graphics.drawImage(this.starImages[1], centerX, centerY, 3);
      } else {
         Graphics.drawImage(this.starImages[0], centerX, centerY, 3);
      }

      if(this.stars >= 3) {
         Graphics.drawImage(this.starImages[1], centerX + 5 * this.starImages[0].getWidth() / 4, centerY, 3);
      } else {
         Graphics.drawImage(this.starImages[0], centerX + 5 * this.starImages[0].getWidth() / 4, centerY, 3);
      }
   }

   /**
    * Gameplay is stopped, the scene flags are reset, the active scene manager is cleared and the
    * level is released before the main menu opens.
    */
   public final boolean onPrimaryAction() {
      GameEngine.stopGameplay();
      LevelScene.finished = false;
      LevelScene.active = false;
      SceneManager.setActive((SceneManager)null);
      GameEngine.releaseLevel();
      GameEngine.openMainMenu();
      this.closed = true;
      return true;
   }

   public final boolean onSecondaryAction() {
      if(this.stars > 0) {
         // After the final level the end screen is shown, and this screen is removed from the
         // manager that is then active.
         if(this.gameCompleted) {
            SceneManager.show(new EndGameScreen());
            SceneManager.getActive().remove(this);
            this.closed = true;
         } else {
            // Advancing wraps into the next world after six sub-levels: from levelIndex 1,
            // subLevel 5 the increment gives 6, so play moves to levelIndex 2, subLevel 0.
            if(++LevelScene.subLevel >= 6) {
               ++LevelScene.levelIndex;
               LevelScene.subLevel = 0;
            }

            this.closed = true;
            SceneManager.show(new LevelLoadingScreen());
         }
      } else {
         // On failure levelIndex and subLevel stay unchanged, so loading starts the same level
         // again.
         this.closed = true;
         SceneManager.show(new LevelLoadingScreen());
      }

      return true;
   }

   public final boolean activate() {
      return this.onPrimaryAction();
   }
}
