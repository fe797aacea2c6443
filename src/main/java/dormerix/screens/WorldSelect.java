/*
 * Lets the player page through three worlds and enter any world that is open, where a world opens
 * once the career has unlocked its first level. The static selectedWorld moves with the arrows or
 * with showNext and showPrevious. Each move calls refreshLabels, which rebuilds the "n/3" label,
 * toggles the arrows and shows the OK soft button only for open worlds. Confirming writes the
 * world into LevelScene, resets the sub-level and hands over to level selection, which reads that
 * index. Backing out releases the icons and returns to the game mode menu unless a return screen
 * was already set.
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

public final class WorldSelect extends BackgroundScreen {
   /**
    * Static and reset to 0 by the constructor; the paging methods keep it in the range 0 to 2.
    */
   private static int selectedWorld = 0;
   /**
    * Stores the height of font 0, which becomes the top edge of the frame panel.
    */
   private int iconWidth = 0;
   private int iconY = 0;
   private int screenWidth = 0;
   private TextPanel frame;
   private String worldLabel;
   /**
    * Row 0 holds each world's normal icon and row 1 the icon shown while locked; both rows load
    * the same picture for the first world.
    */
   private Image[][] worldIcons = null;

   /**
    * Loads the six icons again only after onSecondaryAction has released them and set the array to
    * null.
    */
   public final void loadImages() {
      super.loadImages();
      if(this.worldIcons == null) {
         this.worldIcons = new Image[2][3];
         this.worldIcons[0][0] = ImageLoader.load("/menu/ico_world_1.png");
         this.worldIcons[0][1] = ImageLoader.load("/menu/ico_world_2.png");
         this.worldIcons[0][2] = ImageLoader.load("/menu/ico_world_3.png");
         this.worldIcons[1][0] = ImageLoader.load("/menu/ico_world_1.png");
         this.worldIcons[1][1] = ImageLoader.load("/menu/ico_world_2_g.png");
         this.worldIcons[1][2] = ImageLoader.load("/menu/ico_world_3_g.png");
      }
   }

   public WorldSelect() {
      selectedWorld = 0;
      this.active = true;
      this.showBorder = false;
      GameEngine.texts.getText(OptionsScreen.language, "TID_ACHIEVEMENTS");
      if(this.worldIcons == null) {
         this.worldIcons = new Image[2][3];
         this.worldIcons[0][0] = ImageLoader.load("/menu/ico_world_1.png");
         this.worldIcons[0][1] = ImageLoader.load("/menu/ico_world_2.png");
         this.worldIcons[0][2] = ImageLoader.load("/menu/ico_world_3.png");
         this.worldIcons[1][0] = ImageLoader.load("/menu/ico_world_1.png");
         this.worldIcons[1][1] = ImageLoader.load("/menu/ico_world_2_g.png");
         this.worldIcons[1][2] = ImageLoader.load("/menu/ico_world_3_g.png");
      }

      int width = GameEngine.screenWidth;
      this.worldIcons[0][0].getWidth();
      int iconTop;
      // The icon is centred on screen, and the arrows are centred vertically on it.
      int arrowY = (iconTop = GameEngine.screenHeight / 2 - this.worldIcons[0][0].getHeight() / 2) + this.worldIcons[0][0].getHeight() / 2 - Resources.arrowLeft.getHeight() / 2;
      int leftX;
      // Each arrow is centred in the side gap beside the icon: screen 320, icon 120, arrow 24
      // gives (160-60)/2-12 = 38 on the left, clamped at 0.
      if((leftX = (GameEngine.screenWidth / 2 - this.worldIcons[0][0].getWidth() / 2) / 2 - Resources.arrowLeft.getWidth() / 2) < 0) {
         leftX = 0;
      }

      int rightX;
      // On the right the same sizes give 220 + (320-220)/2 - 12 = 258, capped at screen width
      // minus arrow width so the arrow stays on screen.
      if((rightX = GameEngine.screenWidth / 2 + this.worldIcons[0][0].getWidth() / 2 + (GameEngine.screenWidth - (GameEngine.screenWidth / 2 + this.worldIcons[0][0].getWidth() / 2)) / 2 - Resources.arrowLeft.getWidth() / 2) > GameEngine.screenWidth - Resources.arrowLeft.getWidth()) {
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
      // The panel starts at x 0, since screenWidth equals GameEngine.screenWidth, and fills the
      // band from one font height down to the icon top.
      this.frame = new TextPanel(false, (GameEngine.screenWidth - this.screenWidth) / 2, this.iconWidth, this.screenWidth, this.iconY - this.iconWidth);
      this.refreshLabels();
   }

   private void refreshLabels() {
      this.worldLabel = GameEngine.getFont(0).convert((selectedWorld + 1) + "/3");
      // The arrows are disabled at the ends, world 0 for back and world 2 for forward.
      this.findControl(100).setEnabled(selectedWorld > 0);
      this.findControl(101).setEnabled(selectedWorld < 2);
      // a world opens once the first of its six levels is reached
      if(CareerData.getLastUnlockedLevel() >= selectedWorld * 6) {
         this.setSoftButtons(Resources.okIcon, Resources.okIconPressed, Resources.backIcon, Resources.backIconPressed);
      } else {
         this.setSoftButtons(null, null, Resources.backIcon, Resources.backIconPressed);
      }
   }

   public final void onShow() {
   }

   public final void drawContent() {
      int iconX = GameEngine.screenWidth / 2 - this.worldIcons[0][0].getWidth() / 2;
      int iconTop = GameEngine.screenHeight / 2 - this.worldIcons[0][0].getHeight() / 2;
      // With last unlocked level 7, worlds 0 and 1 (first levels 0 and 6) are drawn normally, and
      // world 2 (first level 12) uses its locked icon.
      if(CareerData.getLastUnlockedLevel() >= selectedWorld * 6) {
         Graphics.drawImage(this.worldIcons[0][selectedWorld], iconX, iconTop, 20);
      } else {
         Graphics.drawImage(this.worldIcons[1][selectedWorld], iconX, iconTop, 20);
      }

      // The label is drawn centred, two font heights above the icon.
      TextRenderer.drawString(this.worldLabel, GameEngine.screenWidth >> 1, iconTop - 2 * GameEngine.getFont(0).getHeight(), 3, 0);
      this.frame.draw();
   }

   public final boolean onSecondaryAction() {
      WorldSelect screen = this;
      // The null check lets a second back action skip the release; after it, loadImages is what
      // brings the icons back.
      if(this.worldIcons != null) {
         ImageLoader.release(screen.worldIcons[0][0]);
         ImageLoader.release(screen.worldIcons[0][1]);
         ImageLoader.release(screen.worldIcons[0][2]);
         ImageLoader.release(screen.worldIcons[1][0]);
         ImageLoader.release(screen.worldIcons[1][1]);
         ImageLoader.release(screen.worldIcons[1][2]);
         screen.worldIcons = null;
      }

      // With no return screen set, backing out goes to the game mode menu.
      if(this.returnScreen != null) {
         this.closed = true;
         return true;
      } else {
         this.returnScreen = new GameModeMenu();
         this.closed = true;
         return true;
      }
   }

   public final boolean onPrimaryAction() {
      // The chosen world becomes levelIndex and play starts from its first sub-level; this screen
      // is then removed from the manager that now shows level selection. A locked world returns
      // false with no change.
      if(CareerData.getLastUnlockedLevel() >= selectedWorld * 6) {
         LevelScene.mode = 0;
         LevelScene.levelIndex = selectedWorld;
         LevelScene.subLevel = 0;
         SceneManager.show(new LevelSelect());
         SceneManager.getActive().remove(this);
         this.closed = true;
         return true;
      } else {
         return false;
      }
   }

   /**
    * Marks the previous arrow as pressed; returns false when no control has id 100.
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
      // Paging stops at the third world, index 2.
      if(++selectedWorld > 2) {
         selectedWorld = 2;
      }

      this.refreshLabels();
      return true;
   }

   public final boolean showPrevious() {
      if(--selectedWorld < 0) {
         selectedWorld = 0;
      }

      this.refreshLabels();
      return true;
   }

   public final boolean activate() {
      return this.onPrimaryAction();
   }

   public final boolean handleButton(int buttonId, boolean pressed) {
      // The superclass goes first; an unhandled press returns false, and only the release plays
      // the click and pages, so one tap moves one world.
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
