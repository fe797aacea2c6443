/*
 * Shows three help pages: controls, points and power-ups. Left and right arrow buttons step
 * through them, and their ids 200 and 201 reach onKey as key codes. The page index picks a title
 * key and a body key. On touch screens the body comes from javaHelpKeys, otherwise from helpKeys,
 * and it goes through setText and then updateLayout. draw wraps and centres the page title over
 * the base menu on each frame, and back replaces this screen with a new main menu.
 */
package dormerix.screens;

import dormerix.core.Application;
import dormerix.core.TextRenderer;
import dormerix.graphics.Image;
import dormerix.graphics.ImageLoader;
import dormerix.system.Resources;
import dormerix.system.Layout;
import dormerix.system.OptionsScreen;
import dormerix.ui.Button;
import dormerix.ui.SceneManager;
import java.util.Vector;

/**
 * Displays the help. Each help item has a page.
 *
 */
public final class HelpScreen extends BaseMenu
{
  /**
   * Help titles.
   */
  private String[] titleKeys =
  {
    "TID_CONTRL", "TID_PNTS", "TID_PWRUP"
  };
  /**
   * Help texts used with Java controls.
   */
  private String[] javaHelpKeys =
  {
    "TID_HELP_CONTR_JAVA", "TID_HELP_PNTS", "TID_HELP_PWRUP"
  };
  /**
   * Help texts used otherwise.
   */
  private String[] helpKeys =
  {
    "TID_HELP_CONTRL_N", "TID_HELP_PNTS", "TID_HELP_PWRUP"
  };
  /**
   * Page indicator.
   */
  private int page;
  private Vector wrappedText;

  public HelpScreen()
  {
    // The dialog box drops by half the header height and loses a full header height, so half a
    // header is trimmed at the top and half at the bottom. It is centred horizontally with dialogX
    // on each side.
    super(Layout.dialogX,
            Layout.dialogY + Resources.headerImage.getHeight() / 2,
            Application.screenWidth - 2 * Layout.dialogX,
            Layout.dialogHeight - Resources.headerImage.getHeight(), true, 0, false, null);
    final String qwertyKey = "TID_HELP_CONTRL_QWE";
    String qwertyText[] =
    {
      qwertyKey, "TID_HELP_PNTS", "TID_HELP_PWRUP"
    };
    page = 0;
    wrappedText = null;

    showFooter = false;
    initialize();
    final String titleKey = "TID_HEADER_CREDITS";
    final String title = Application.texts.getText(OptionsScreen.language, titleKey);
    // set soft keys
    setSoftKeys(null, null, Resources.backIcon, Resources.backIconPressed);
    // set text
    if (Application.touchScreen)
    {
      // The page is 0 here, so this sets the controls text for touch screens.
      final String help_text = Application.texts.getText(OptionsScreen.language, javaHelpKeys[page]);
      setText(help_text);
    }
    else
    {
      final String help_text = Application.texts.getText(OptionsScreen.language, helpKeys[page]);
      setText(help_text);
    }
    updateLayout();

    final Image leftArrow = ImageLoader.load("/menu/arrow_l.png");
    final Image leftArrowSel = ImageLoader.load("/menu/arrow_l_s.png");

    // Both arrows sit on the bottom edge of the screen; the left one starts at x 0.
    final int yPos = Application.screenHeight - leftArrow.getHeight();
    final int xPre = 0;
    // Id 200 is the code onKey maps to previousPage.
    Button preArrow = new Button(xPre, yPos, leftArrow,
            leftArrowSel, leftArrow, 200);
    preArrow.setListener(this);
    addButton(preArrow);

    // The right arrow starts at the side frame's width.
    final int xNext = Resources.sideFrame.getWidth();

    final Image rightArrow = ImageLoader.load("/menu/arrow_r.png");
    final Image rightArrowSel = ImageLoader.load("/menu/arrow_r_s.png");

    // Id 201 is the code onKey maps to nextPage.
    Button nextArrow = new Button(xNext, yPos, rightArrow,
            rightArrowSel, rightArrow, 201);
    nextArrow.setListener(this);
    addButton(nextArrow);
  }

  public void draw()
  {
    super.draw();
    // draw help title
    final String titleKey = titleKeys[page];
    final String title = Application.texts.getText(OptionsScreen.language, titleKey);
    // The title wraps at 90% of the screen width, for example 216 pixels on a 240-pixel screen.
    final int maxWidth = 9 * Application.screenWidth / 10;
    wrappedText = TextRenderer.wrapText(title, "", maxWidth, 0);
    final int yPos = Application.titleFont.getHeight();

    // Lines are centred horizontally and start one title-font height from the top.
    TextRenderer.drawLines(wrappedText, Application.screenWidth / 2,
            yPos, 17, 0);

  }

  public boolean goBack()
  {
    SceneManager.replaceScreen(new MainMenuScreen());
    return true;
  }

  /**
   * Switch to the previous page.
   *
   * @return true
   */
  public boolean previousPage()
  {
    // Wraps downward: from page 0 the index drops to -1 and becomes 2.
    --page;
    if (page < 0)page = 2;

    final String titleKey = titleKeys[page];
    final String title = Application.texts.getText(OptionsScreen.language, titleKey);
    final int maxWidth = 9 * Application.screenWidth / 10;
    wrappedText = TextRenderer.wrapText(title, "", maxWidth, 0);

    // Touch screens get the alternative control text; the points and power-up keys are the same in
    // both arrays.
    if (Application.touchScreen)
    {
      final String help_text = Application.texts.getText(OptionsScreen.language, javaHelpKeys[page]);
      setText(help_text);
    }
    else
    {
      final String help_text = Application.texts.getText(OptionsScreen.language, helpKeys[page]);
      setText(help_text);
    }
    // Called after setText so the layout fits the new body text.
    updateLayout();

    return true;
  }

  /**
   * Switch to the next page.
   *
   * @return true
   */
  public boolean nextPage()
  {
    // Wraps upward: from page 2 the index rises to 3 and becomes 0.
    ++page;
    if (page > 2)
    {
      page = 0;
    }

    final String titleKey = titleKeys[page];
    final String title = Application.texts.getText(OptionsScreen.language, titleKey);
    final int maxWidth = 9 * Application.screenWidth / 10;
    wrappedText = TextRenderer.wrapText(title, "", maxWidth, 0);

    if (Application.touchScreen)
    {
      final String help_text = Application.texts.getText(OptionsScreen.language, javaHelpKeys[page]);
      setText(help_text);
    }
    else
    {
      final String help_text = Application.texts.getText(OptionsScreen.language, helpKeys[page]);
      setText(help_text);
    }
    // Called after setText so the layout fits the new body text.
    updateLayout();

    return true;
  }

  public boolean activate()
  {
    // There is no activate action on this screen; only the arrows and back do anything.
    return false;
  }

  public boolean onKey(int keyCode,
          boolean pressed)
  {
    // The base menu handles the key first; paging only runs when it does not consume the key.
    if (super.onKey(keyCode, pressed))
    {
      return true;
    }
    // Pages turn on key release, after the pressed highlight is cleared.
    if (!pressed)
    {
      clearPressed();
      if (keyCode == 200)
      {
        return previousPage();
      }
      else if (keyCode == 201)
      {
        return nextPage();
      }
    }
    return false;
  }
}
