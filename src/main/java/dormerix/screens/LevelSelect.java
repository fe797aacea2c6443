/*
 * Lets the player browse the six levels of the world chosen earlier, whose index is read from
 * LevelScene.levelIndex, and start any level that is unlocked. The shared selectedLevel moves with
 * the arrow buttons or with showNext and showPrevious. Each move calls refreshLabels, which
 * rebuilds the label, enables or disables the arrows and shows the OK soft button only for
 * unlocked levels. drawContent draws the level icon, its stars, the label and a frame panel each
 * frame. Backing out releases the images and returns to world selection unless another return
 * screen was set.
 */
package dormerix.screens;

import dormerix.core.GameEngine;
import dormerix.core.TextRenderer;
import dormerix.gameplay.CareerData;
import dormerix.gameplay.LevelScene;
import dormerix.graphics.Graphics;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.OptionsScreen;
import dormerix.system.Resources;
import dormerix.ui.ArrowButton;
import dormerix.ui.Control;
import dormerix.ui.TextPanel;
import dormerix.ui.SceneManager;

public final class LevelSelect extends BackgroundScreen {
   /**
    * Static, so every instance shares it; the constructor resets it to 0 and the paging methods
    * keep it in the range 0 to 5.
    */
   private static int selectedLevel = 0;
   /**
    * Holds the height of font 0, used as the top edge of the frame panel.
    */
   private int iconWidth = 0;
   private int iconY = 0;
   private int screenWidth = 0;
   private TextPanel frame;
   private String levelLabel;
   private Image[] levelIcons = null;
   private Image[] starImages = null;

   /**
    * Loads images again only when onSecondaryAction has released and nulled them; if they are
    * still loaded only the superclass work runs.
    */
   public final void loadImages() {
      super.loadImages();
      if(this.levelIcons == null) {
         this.levelIcons = new Image[2];
         this.levelIcons[0] = ImageLoader.load("/menu/level_ico.png");
         this.levelIcons[1] = ImageLoader.load("/menu/level_ico_n.png");
      }

      if(this.starImages == null) {
         this.starImages = new Image[4];
         this.starImages[0] = ImageLoader.load("/menu/stars0.png");
         this.starImages[1] = ImageLoader.load("/menu/stars1.png");
         this.starImages[2] = ImageLoader.load("/menu/stars2.png");
         this.starImages[3] = ImageLoader.load("/menu/stars3.png");
      }
   }

   public LevelSelect() {
      selectedLevel = 0;
      this.active = true;
      this.showBorder = false;
      GameEngine.texts.getText(OptionsScreen.language, "TID_ACHIEVEMENTS");
      this.levelIcons = new Image[2];
      this.levelIcons[0] = ImageLoader.load("/menu/level_ico.png");
      this.levelIcons[1] = ImageLoader.load("/menu/level_ico_n.png");
      this.starImages = new Image[4];
      this.starImages[0] = ImageLoader.load("/menu/stars0.png");
      this.starImages[1] = ImageLoader.load("/menu/stars1.png");
      this.starImages[2] = ImageLoader.load("/menu/stars2.png");
      this.starImages[3] = ImageLoader.load("/menu/stars3.png");
      int width = GameEngine.screenWidth;
      this.levelIcons[0].getWidth();
      int iconTop;
      // The icon is centred vertically, and arrowY centres the arrows on the middle of the icon.
      int arrowY = (iconTop = GameEngine.screenHeight / 2 - this.levelIcons[0].getHeight() / 2) + this.levelIcons[0].getHeight() / 2 - Resources.arrowLeft.getHeight() / 2;
      int leftX;
      // The left arrow is centred in the gap left of the icon: with screen width 240, icon width
      // 100 and arrow width 20, (120-50)/2-10 = 25, clamped to 0 if negative.
      if((leftX = (GameEngine.screenWidth / 2 - this.levelIcons[0].getWidth() / 2) / 2 - Resources.arrowLeft.getWidth() / 2) < 0) {
         leftX = 0;
      }

      int rightX;
      // The right arrow is centred in the gap right of the icon: 170 + (240-170)/2 - 10 = 195 for
      // the same sizes, clamped so the arrow ends at the screen edge.
      if((rightX = GameEngine.screenWidth / 2 + this.levelIcons[0].getWidth() / 2 + (GameEngine.screenWidth - (GameEngine.screenWidth / 2 + this.levelIcons[0].getWidth() / 2)) / 2 - Resources.arrowLeft.getWidth() / 2) > GameEngine.screenWidth - Resources.arrowLeft.getWidth()) {
         rightX = GameEngine.screenWidth - Resources.arrowLeft.getWidth();
      }

      ArrowButton nextButton;
      (nextButton = new ArrowButton(rightX, arrowY, Resources.arrowRight, Resources.arrowRightPressed, 101)).setListener(this);
      nextButton.setDirection(1.0F);
      this.addControl(nextButton);
      ArrowButton prevButton;
      (prevButton = new ArrowButton(leftX, arrowY, Resources.arrowLeft, Resources.arrowLeftPressed, 100)).setListener(this);
      prevButton.setDirection(-1.0F);
      this.addControl(prevButton);
      this.iconWidth = GameEngine.getFont(0).getHeight();
      this.iconY = iconTop;
      this.screenWidth = GameEngine.screenWidth;
      // Because screenWidth was just copied from GameEngine, the panel starts at x 0, spans the
      // full width and runs from one font height down to the icon top.
      this.frame = new TextPanel(false, (GameEngine.screenWidth - this.screenWidth) / 2, this.iconWidth, this.screenWidth, this.iconY - this.iconWidth);
      this.refreshLabels();
   }

   private void refreshLabels() {
      // The label shows the 1-based position, so selectedLevel 2 reads "3/6".
      this.levelLabel = GameEngine.getFont(0).convert((selectedLevel + 1) + "/6");
      this.findControl(100).setEnabled(selectedLevel > 0);
      this.findControl(101).setEnabled(selectedLevel < 5);
      // six levels per world
      int levelNumber = LevelScene.levelIndex * 6 + selectedLevel;
      // With last unlocked level 8 in world 1, sub-levels 0 to 2 (levels 6 to 8) get the OK button
      // and the rest show only Back.
      if(CareerData.getLastUnlockedLevel() >= levelNumber) {
         this.setSoftButtons(Resources.okIcon, Resources.okIconPressed, Resources.backIcon, Resources.backIconPressed);
      } else {
         this.setSoftButtons(null, null, Resources.backIcon, Resources.backIconPressed);
      }
   }

   public final void onShow() {
   }

   public final void drawContent() {
      int iconX = GameEngine.screenWidth / 2 - this.levelIcons[0].getWidth() / 2;
      int iconTop = GameEngine.screenHeight / 2 - this.levelIcons[0].getHeight() / 2;
      int levelNumber = LevelScene.levelIndex * 6 + selectedLevel;
      // An unlocked level's stored star count indexes the four star images for 0 to 3 stars; a
      // locked level shows the locked icon with the empty stars image.
      if(CareerData.getLastUnlockedLevel() >= levelNumber) {
         Graphics.drawImage(this.levelIcons[0], iconX, iconTop, 20);
         int stars = CareerData.levelStars[levelNumber];
         Graphics.drawImage(this.starImages[stars], GameEngine.screenWidth / 2, GameEngine.screenHeight / 2, 3);
      } else {
         Graphics.drawImage(this.levelIcons[1], iconX, iconTop, 20);
         Graphics.drawImage(this.starImages[0], GameEngine.screenWidth / 2, GameEngine.screenHeight / 2, 3);
      }

      // The label is centred two font heights above the icon.
      TextRenderer.drawString(this.levelLabel, GameEngine.screenWidth >> 1, iconTop - 2 * GameEngine.getFont(0).getHeight(), 3, 0);
      this.frame.draw();
   }

   public final boolean onSecondaryAction() {
      // All six images are released and the arrays nulled; loadImages checks for null and loads
      // them again when it is called.
      LevelSelect screen = this;

      int i;
      for(i = 0; i < 2; ++i) {
         ImageLoader.release(screen.levelIcons[i]);
         screen.levelIcons[i] = null;
      }

      screen.levelIcons = null;

      for(i = 0; i < 4; ++i) {
         ImageLoader.release(screen.starImages[i]);
         screen.starImages[i] = null;
      }

      screen.starImages = null;
      // With no return screen set, backing out goes to world selection.
      if(this.returnScreen != null) {
         this.closed = true;
         return true;
      } else {
         this.returnScreen = new WorldSelect();
         this.closed = true;
         return true;
      }
   }

   public final boolean onPrimaryAction() {
      // Only the sub-level is set here, since levelIndex already holds the chosen world; a locked
      // level returns false and changes nothing.
      int levelNumber = LevelScene.levelIndex * 6 + selectedLevel;
      if(CareerData.getLastUnlockedLevel() >= levelNumber) {
         LevelScene.mode = 0;
         LevelScene.subLevel = selectedLevel;
         this.closed = true;
         SceneManager.show(new LevelLoadingScreen());
         return true;
      } else {
         return false;
      }
   }

   /**
    * Shows the previous arrow as pressed; returns false when no control has id 100.
    */
   public final boolean selectPrevButton() {
      Control button;
      if((button = this.findControl(100)) != null) {
         button.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean selectNextButton() {
      Control button;
      if((button = this.findControl(101)) != null) {
         button.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean showNext() {
      // Stops at the sixth level, index 5.
      if(++selectedLevel >= 5) {
         selectedLevel = 5;
      }

      this.refreshLabels();
      return true;
   }

   public final boolean showPrevious() {
      if(--selectedLevel < 0) {
         selectedLevel = 0;
      }

      this.refreshLabels();
      return true;
   }

   public final boolean activate() {
      return this.onPrimaryAction();
   }

   public final boolean handleButton(int buttonId, boolean pressed) {
      // The superclass handles the button first; otherwise a press is ignored and only the release
      // plays the click and pages, so one tap moves by one level.
      if(!super.handleButton(buttonId, pressed)) {
         if(pressed) {
            return false;
         } else {
            this.playClickSound();
            if(buttonId == 100) {
               this.showPrevious();
               return true;
            } else if(buttonId == 101) {
               this.showNext();
               return true;
            } else {
               return false;
            }
         }
      } else {
         return true;
      }
   }
}
