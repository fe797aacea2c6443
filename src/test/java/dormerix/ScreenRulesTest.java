/*
 * Checks the screen classes' dispatch rules: which hook a key reaches, how menu items number their
 * taps, and how closing the current screen hands control to its return screen. Hooks log into the
 * calls buffer, and the assertions compare its order. JUnit creates a new test instance for each
 * method, so the buffer starts empty in each test.
 */
package dormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import dormerix.core.Application;
import dormerix.ui.MenuScreen;
import dormerix.ui.SceneManager;
import dormerix.ui.Screen;
import org.junit.Test;

public class ScreenRulesTest extends GameDriver
{
    private final StringBuffer calls = new StringBuffer();

    @Test
    public void aHookIsReachedUnderEachOfItsNames()
    {
        start(320, 240);
        // Both scenes get the same four keys. The expected string pairs onOk with onSelect,
        // onRightSoftKey with goBack, onFireKey with confirm, and onKey with onItemAction.
        Screen.setScene(new SceneManager()
        {
            public boolean onOk() { calls.append("onOk "); return true; }
            public boolean onRightSoftKey() { calls.append("onRightSoftKey "); return true; }
            public boolean onFireKey() { calls.append("onFireKey "); return true; }
            // Only releases are logged, so a key that is pressed and released is logged once;
            // calling super keeps the default handling.
            public boolean onKey(int code, boolean pressed) { calls.append(pressed ? "" : "onKey "); return super.onKey(code, pressed); }
        });
        key(Application.leftSoftKey);
        key(Application.rightSoftKey);
        key(Application.FIRE);
        key('5');
        Screen.setScene(new SceneManager()
        {
            public boolean onSelect() { calls.append("onSelect "); return true; }
            public boolean goBack() { calls.append("goBack "); return true; }
            public boolean confirm() { calls.append("confirm "); return true; }
            public boolean onItemAction(int code, boolean pressed) { calls.append(pressed ? "" : "onItemAction "); return super.onItemAction(code, pressed); }
        });
        key(Application.leftSoftKey);
        key(Application.rightSoftKey);
        key(Application.FIRE);
        key('5');
        assertEquals("onOk onRightSoftKey onFireKey onKey onSelect goBack confirm onItemAction ", calls.toString());
    }

    @Test
    public void menuItemsReportTheirIndexFromAThousand()
    {
        start(320, 240);
        MenuScreen menu = new MenuScreen()
        {
            public void onItemSelected(int index) { calls.append(index).append(' '); }
        };
        menu.addItem("a");
        menu.addItem("b");
        menu.addItem("c");
        Screen.setScene(menu);
        // A tap on 1002 selects and reports item 2. DOWN then wraps the selection to 0 among the
        // three items, and FIRE reports it. A tap on 1001 reports 1 and leaves selectedIndex at 1.
        tapOn(1002);
        key(Application.DOWN);
        key(Application.FIRE);
        tapOn(1001);
        assertEquals("2 0 1 ", calls.toString());
        assertEquals(1, menu.selectedIndex);
    }

    @Test
    public void aClosedCurrentScreenGivesWayToItsReturnScreen()
    {
        start(320, 240);
        SceneManager menu = new SceneManager();
        SceneManager dialog = new SceneManager();
        dialog.setReturnScreen(menu);
        Screen.setScene(dialog);
        // Setting closed on the current screen is enough: one frame later its return screen is
        // current, and that screen is not left closed.
        dialog.closed = true;
        frames(1);
        assertSame(menu, current());
        assertEquals(false, menu.closed);

        // a screen closed after it handed over stays gone
        Screen.setScene(dialog);
        // next.onOk makes menu current before next is closed, so closing next must not bring back
        // next's return screen, dialog.
        SceneManager next = new SceneManager()
        {
            public boolean onOk() { Screen.setScene(menu); return true; }
        };
        Screen.setScene(next);
        next.setReturnScreen(dialog);
        key(Application.leftSoftKey);
        next.closed = true;
        frames(1);
        assertSame(menu, current());

        // a screen that closes while making no screen current hands over to its return screen
        SceneManager tutorial = new SceneManager()
        {
            // Clearing the current screen and closing in the same hook leaves no current screen,
            // and the hand-over must fill it with dialog.
            public boolean onOk() { Screen.setScene(null); closed = true; return true; }
        };
        tutorial.setReturnScreen(dialog);
        Screen.setScene(tutorial);
        key(Application.leftSoftKey);
        assertSame(dialog, current());
    }
}
