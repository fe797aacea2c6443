/*
 * Shows the end-of-level score screen. The constructor saves the run as the new best score in
 * CareerData.points when it ties or beats it, loads a three-frame banner for that case, marks the
 * level finished and inactive, and places four centred text lines above the soft buttons. paint
 * draws those lines and cycles the banner. The primary action closes the level and opens the main
 * menu, the secondary restarts it, and activate takes the primary path.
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

public final class ScoreResult extends BackgroundScreen {
   private Image[] bestScoreImages = null;
   private int scoreY;
   private String yourScoreLabel;
   private String yourScoreValue;
   private String topScoreLabel;
   private String topScoreValue;

   public ScoreResult(int score) {
      GameEngine.texts.getText(OptionsScreen.language, "TID_HEADER_CREDITS");
      this.onShow();
      this.showBorder = false;
      // A tie also counts as a new best and shows the banner; because points is updated here,
      // topScoreValue below always shows the new best.
      if(score >= CareerData.points) {
         CareerData.points = score;
         this.bestScoreImages = new Image[3];
         this.bestScoreImages[0] = ImageLoader.load("/menu/best_score_2.png");
         this.bestScoreImages[1] = ImageLoader.load("/menu/best_score_3.png");
         this.bestScoreImages[2] = ImageLoader.load("/menu/best_score_4.png");
      }

      LevelScene.finished = true;
      LevelScene.active = false;
      Image selectLevelImage = ImageLoader.load("/menu/selectlevel.png");
      Image selectLevelPressedImage = ImageLoader.load("/menu/selectlevel_s.png");
      Image retryImage = ImageLoader.load("/menu/retry.png");
      Image retryPressedImage = ImageLoader.load("/menu/retry_s.png");
      this.setSoftButtons(selectLevelImage, selectLevelPressedImage, retryImage, retryPressedImage);
      this.yourScoreLabel = GameEngine.texts.getText(OptionsScreen.language, "TID_YOURSCORE");
      this.yourScoreValue = GameEngine.scoreFont.convert(score + "");
      this.topScoreLabel = GameEngine.texts.getText(OptionsScreen.language, "TID_TOPSCORE");
      this.topScoreValue = GameEngine.scoreFont.convert(CareerData.points + "");
      // four text lines plus one blank line
      int textHeight = 5 * GameEngine.getFont(0).getHeight();
      // Centres the text block in the space left above the soft buttons, e.g. height 320, button
      // 40 and font 16 give text 80 and scoreY (320-40-80)/2 = 100.
      this.scoreY = (GameEngine.screenHeight - selectLevelImage.getHeight() - textHeight) / 2;
      // A screen too short for text and buttons would give a negative offset, so the text is
      // pinned to the top.
      if(this.scoreY < 0) {
         this.scoreY = 0;
      }
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void paint() {
      super.paint();
      int fontHeight = GameEngine.getFont(0).getHeight();
      TextRenderer.drawString(this.yourScoreLabel, GameEngine.screenWidth / 2, this.scoreY, 17, 0);
      TextRenderer.drawString(this.yourScoreValue, GameEngine.screenWidth / 2, this.scoreY + fontHeight, 17, 0);
      // Row 2 is skipped, which leaves the blank line counted in textHeight.
      TextRenderer.drawString(this.topScoreLabel, GameEngine.screenWidth / 2, this.scoreY + 3 * fontHeight, 17, 0);
      TextRenderer.drawString(this.topScoreValue, GameEngine.screenWidth / 2, this.scoreY + 4 * fontHeight, 17, 0);
      if(this.bestScoreImages != null) {
         // switch animation frame every 200 ms
         int millis = (int)(this.elapsedTime * 1000.0F);
         int frameIndex = millis / 200;
         // For example, 0.65 s gives 650 ms, frame 3 and image 3 % 3 = 0, so the three frames
         // loop.
         Graphics.drawImage(this.bestScoreImages[frameIndex % 3], 0, 0, 20);
      }
   }

   public final boolean onPrimaryAction() {
      GameEngine.stopGameplay();
      LevelScene.finished = false;
      LevelScene.active = false;
      GameEngine.releaseLevel();
      GameEngine.openMainMenu();
      this.closed = true;
      return true;
   }

   public final boolean onSecondaryAction() {
      LevelScene.startLevel();
      GameEngine.getInstance().restart();
      LevelScene.active = true;
      this.closed = true;
      return true;
   }

   /**
    * Confirming goes to the main menu rather than retrying.
    */
   public final boolean activate() {
      return this.onPrimaryAction();
   }
}
