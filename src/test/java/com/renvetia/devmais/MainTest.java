/*
 * Runs main under Robolectric with native graphics, and puts main's statics back to a
 * fresh-process state before every test. start() builds and resumes main and runs the main looper
 * briefly; startPastSplash() also runs it past the splash timer. Tests then act as a user through
 * simulated taps, keys and menu actions, and check views, toolbar, dialogs and started intents.
 * Menu taps and message-box results are delivered as posted messages, so every action is followed
 * by idling the main looper before anything is asserted.
 */
package com.renvetia.devmais;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;

/** main's jobs, as Robolectric starts it and a user works it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainTest {
    /**
     * Row titles in list order; each one is also its page's <h1> heading and the toolbar subtitle
     * while that page is shown.
     */
    private static final String[] DIETS = {"O que \u00e9?", "Sangue Tipo A", "Sangue Tipo AB", "Sangue Tipo B",
            "Sangue Tipo O"};
    private ActivityController<main> controller;
    private main activity;

    /** Each test is a new process: main's statics start as a process starts them. */
    @Before
    public void newProcess() throws Exception {
        // Without this reset, a later test in the same JVM would find the activity and BA left by
        // an earlier one.
        main.processBA = null;
        main.mostCurrent = null;
        main.previousOne = null;
        main.isFirst = true;
        // processGlobalsRun is private, so reflection is the only way to set it back to false.
        Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
    }

    private void start() {
        // setup() takes main through create, start, post-create, resume and visible, as a launch
        // would.
        controller = Robolectric.buildActivity(main.class).setup();
        activity = controller.get();
        // 100 ms lets posted start-up work run while staying well short of the splash timer.
        idle(100);
    }

    private void startPastSplash() {
        start();
        // 4100 ms more passes the splash timer, whose effect the splash test checks at this point.
        idle(4100);
    }

    private static void idle(long ms) {
        // The main looper is paused in Robolectric, so timers and posted events run only here;
        // idleFor moves the fake clock forward and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static BALayout.LayoutParams place(View v) {
        // main places its views in BALayout containers, whose params carry left and top besides
        // width and height.
        return (BALayout.LayoutParams) v.getLayoutParams();
    }

    private Toolbar bar() {
        return activity._barra.getObject();
    }

    private boolean upIndicator() {
        // The up arrow counts as shown when the DISPLAY_HOME_AS_UP bit is set in the action bar's
        // option mask.
        return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private void tapDiet(int position) {
        // No row view is needed; the position doubles as the item id.
        activity._listadietas.getObject().performItemClick(null, position, position);
        idle(10);
    }

    private void pressKey(int keyCode) {
        // Calls the handler directly, as a key press would, without going through the window's
        // dispatch.
        activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle(10);
    }

    private void tapMenuRow(int position) {
        // Never idles: the row's event is posted, and if it opens a message box, the box's modal
        // wait would stall an idle before any button press is queued. Callers therefore idle
        // themselves or call answer().
        activity.slideMenu._list.getObject().performItemClick(null, position, position);
    }

    private static String rowText(ListViewWrapper list, int position) {
        ListView view = list.getObject();
        // Builds the row the way the list would; children 0 and 1 are its two text lines.
        ViewGroup row = (ViewGroup) view.getAdapter().getView(position, null, view);
        // The slide menu's second line is empty, so the result is just the row's title.
        return ((TextView) row.getChildAt(0)).getText() + "" + ((TextView) row.getChildAt(1)).getText();
    }

    /** Presses a button of each message box that the tap just queued shows, in turn. */
    private static void answer(int... buttons) {
        // The first press is queued before the idle starts; the box's modal wait pumps the main
        // looper, so the press runs while the box is showing.
        press(buttons, 0);
        idle(10);
    }

    private static void press(int[] buttons, int i) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(buttons[i]).performClick();
            // The next press is queued behind the click's own work, so it runs once the following
            // box has opened.
            if (i + 1 < buttons.length)
                press(buttons, i + 1);
        });
    }

    private void assertOnList() {
        // On the list: the list is visible, the page is gone, the title is bare, there is no
        // subtitle and no up arrow.
        assertEquals(View.VISIBLE, activity._listadietas.getObject().getVisibility());
        assertEquals(View.GONE, activity._htmldietas.getObject().getVisibility());
        assertEquals("Dieta Do Sangue", bar().getTitle().toString());
        assertTrue(TextUtils.isEmpty(bar().getSubtitle()));
        assertFalse(upIndicator());
    }

    @Test
    public void splashCoversTheScreenWithTheLogoThenSlidesAwayForTheToolbar() {
        start();
        // Before the timer fires, the splash covers the whole activity layout and the toolbar is
        // hidden.
        View splash = activity._psplash.getObject();
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(activity.layout.getWidth(), place(splash).width);
        assertEquals(activity.layout.getHeight(), place(splash).height);
        assertEquals("Carregando...", activity._lbcarregandosplash.getObject().getText().toString());
        ImageView logo = activity._imglogosplash.getObject();
        Bitmap drawn = ((BitmapDrawable) logo.getBackground()).getBitmap();
        // The logo is drawn into a bitmap, so its centre pixel can be read; that needs native
        // graphics mode.
        assertEquals(Color.rgb(222, 0, 7), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
        assertEquals(View.GONE, bar().getVisibility());

        idle(4100);
        // Once the timer has fired, the splash sits at 101% of the height, just below the screen.
        assertEquals(Common.PerYToCurrent(101, activity.activityBA), place(splash).top);
        assertEquals(View.VISIBLE, bar().getVisibility());
        assertEquals("Dieta Do Sangue", bar().getTitle().toString());
    }

    @Test
    public void listHoldsTheFiveDietsWithPicturesCutRoundInARing() {
        startPastSplash();
        // The expected centre colour of each diet's picture; red and blue are compared with a
        // tolerance of 2.
        int[] pictures = {0x9E9E9E, 0xE53935, 0x8E24AA, 0x1E88E5, 0x43A047};
        ListView list = activity._listadietas.getObject();
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < 5; i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            // Each row is 90 dip tall, and child 1 is its title.
            assertEquals(Common.DipToCurrent(90), row.getLayoutParams().height);
            assertEquals(DIETS[i], ((TextView) row.getChildAt(1)).getText().toString());
            Bitmap round = ((BitmapDrawable) ((ImageView) row.getChildAt(2)).getDrawable()).getBitmap();
            // Pictures are cut to 600 px squares: a ring colour near the top edge at (300, 15), an
            // opaque picture in the middle, and transparent corners outside the circle.
            assertEquals(600, round.getWidth());
            assertEquals(600, round.getHeight());
            assertEquals(Color.rgb(144, 10, 0), round.getPixel(300, 15));
            int inside = round.getPixel(300, 300);
            assertEquals(255, Color.alpha(inside));
            assertTrue(Math.abs(Color.red(inside) - Color.red(pictures[i])) <= 2);
            assertTrue(Math.abs(Color.blue(inside) - Color.blue(pictures[i])) <= 2);
            assertEquals(0, Color.alpha(round.getPixel(2, 2)));
        }
    }

    @Test
    public void pauseDropsTimerTicksAndRecreationBuildsTheScreenAgain() {
        start();
        // A paused main is no longer mostCurrent, so the splash timer's ticks are dropped and the
        // splash stays at top 0 through 4.1 s.
        controller.pause();
        assertNull(main.mostCurrent);
        idle(4100);
        assertEquals(0, place(activity._psplash.getObject()).top);
        // After resume, the timer's next run moves the splash away as usual.
        controller.resume();
        idle(4100);
        assertSame(activity, main.mostCurrent);
        assertEquals(Common.PerYToCurrent(101, activity.activityBA), place(activity._psplash.getObject()).top);

        // The timer is process-wide, while the views belong to one activity instance.
        Timer processTimer = main.splashTimer;
        ListViewWrapper oldList = activity._listadietas;
        // recreate gives a new activity in the same process: isFirst is already false, and the
        // same timer is kept, but the list and splash are built again.
        controller.recreate();
        idle(100);
        main again = controller.get();
        assertNotSame(activity, again);
        assertSame(again, main.mostCurrent);
        assertFalse(main.isFirst);
        assertSame(processTimer, main.splashTimer);
        assertNotSame(oldList, again._listadietas);
        assertEquals(5, again._listadietas.getObject().getAdapter().getCount());
        assertEquals(View.VISIBLE, again._psplash.getObject().getVisibility());

        // A second main started while the first is paused finishes the first one, and the new one
        // keeps running.
        controller.pause();
        main third = Robolectric.buildActivity(main.class).setup().get();
        assertTrue(again.isFinishing());
        assertFalse(third.isFinishing());
    }

    @Test
    public void tapOnADietShowsItsPageUnderItsName() {
        startPastSplash();
        // Page names, used only as assertion messages.
        String[] pages = {"o_que_e", "a", "ab", "b", "o"};
        for (int i = 0; i < 5; i++) {
            tapDiet(i);
            // Each page is loaded as HTML data, and its heading is the diet's name.
            String html = shadowOf(activity._htmldietas.getObject()).getLastLoadDataWithBaseURL().data;
            assertTrue(pages[i], html.contains("<h1>" + DIETS[i] + "</h1>"));
            assertEquals(View.GONE, activity._listadietas.getObject().getVisibility());
            assertEquals(View.VISIBLE, activity._htmldietas.getObject().getVisibility());
            assertEquals("Dieta Do Sangue", bar().getTitle().toString());
            // On a page, the subtitle is the diet's name and the up arrow shows.
            assertEquals(DIETS[i], bar().getSubtitle().toString());
            assertTrue(upIndicator());
        }
    }

    @Test
    public void backKeyUpArrowAndMenuDietaLeaveThePageForTheList() throws Exception {
        startPastSplash();
        tapDiet(1);
        // Back on a page returns to the list rather than leaving the app.
        pressKey(KeyEvent.KEYCODE_BACK);
        assertOnList();
        assertFalse(activity.isFinishing());

        tapDiet(2);
        // The toolbar's navigation button is its ImageButton child; clicking it is the up arrow.
        for (int i = 0; i < bar().getChildCount(); i++)
            if (bar().getChildAt(i) instanceof ImageButton up)
                up.performClick();
        idle(10);
        assertOnList();

        tapDiet(3);
        // Row 0 of the slide menu, "Dieta", also returns to the list and leaves the menu hidden.
        pressKey(KeyEvent.KEYCODE_MENU);
        tapMenuRow(0);
        idle(10);
        assertOnList();
        assertFalse(activity.slideMenu._isvisible());
    }

    @Test
    public void backOnTheListLeavesTheApp() {
        startPastSplash();
        pressKey(KeyEvent.KEYCODE_BACK);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuItemAndMenuKeyOpenTheSlideMenuAndBackClosesIt() throws Exception {
        startPastSplash();
        Menu menu = bar().getMenu();
        assertEquals("Menu", menu.getItem(0).getTitle().toString());
        assertTrue(menu.getItem(0).getIcon() != null);
        // Acts as if the toolbar's only item, "Menu", were selected.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        idle(10);
        assertTrue(activity.slideMenu._isvisible());
        String[] items = {"Dieta", "Mais App's", "Sobre", "Sair"};
        for (int i = 0; i < 4; i++)
            assertEquals(items[i], rowText(activity.slideMenu._list, i));

        // The Menu key toggles the slide menu, and Back closes it without finishing the activity.
        pressKey(KeyEvent.KEYCODE_MENU);
        assertFalse(activity.slideMenu._isvisible());
        pressKey(KeyEvent.KEYCODE_MENU);
        assertTrue(activity.slideMenu._isvisible());
        pressKey(KeyEvent.KEYCODE_BACK);
        assertFalse(activity.slideMenu._isvisible());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void maisAppsOpensTheStorePageInTheBrowser() {
        startPastSplash();
        pressKey(KeyEvent.KEYCODE_MENU);
        tapMenuRow(1);
        idle(10);
        // "Mais App's" starts a VIEW intent for the developer's store page.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Exemplo+Software", browser.getDataString());
    }

    @Test
    public void sobreShowsTheAboutBoxAndTheMenuIsBuiltAgain() {
        startPastSplash();
        PanelWrapper oldMenu = activity.slideMenu._panel;
        pressKey(KeyEvent.KEYCODE_MENU);
        tapMenuRow(2);
        // "Sobre" opens a one-button box, and the handler continues only after OK is pressed.
        answer(DialogInterface.BUTTON_POSITIVE);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(about).getMessage().toString().startsWith("Somas uma empresa de software"));
        assertFalse(about.isShowing());
        // After OK, the menu is built again: the panel is new, and the old one has been detached
        // from the layout.
        assertNotSame(oldMenu, activity.slideMenu._panel);
        assertNull(oldMenu.getObject().getParent());
        assertEquals("Dieta", rowText(activity.slideMenu._list, 0));
    }

    @Test
    public void sairAsksFirstAndOnlySimLeaves() {
        startPastSplash();
        pressKey(KeyEvent.KEYCODE_MENU);
        tapMenuRow(3);
        // "Deseja Sair?" answered with the negative button leaves the app running.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Deseja Sair?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(activity.isFinishing());

        pressKey(KeyEvent.KEYCODE_MENU);
        tapMenuRow(3);
        // The first positive press confirms leaving, and the second closes the farewell box; only
        // then does the activity finish.
        answer(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Tenha uma \u00f3tima Dia!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void interstitialShowsOnATapAndClosingItLoadsTheNextAndRebuildsTheMenu() {
        startPastSplash();
        View banner = activity.bannerAd.getObject();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner is 50 dip tall on this default screen and sits on the bottom edge, with top =
        // layout height − 50 dip.
        assertEquals(Common.DipToCurrent(50), place(banner).height);
        assertEquals(activity.layout.getHeight() - Common.DipToCurrent(50), place(banner).top);

        // An interstitial placeholder is already open by the time the splash ends.
        Dialog splashAd = ShadowDialog.getLatestDialog();
        assertTrue(splashAd.isShowing());
        // It has just been shown, so it is not ready; the tap below closes it, and the close
        // handler loads the next one, so Ready turns true.
        assertFalse(activity.interstitialAd.getReady());
        ((ViewGroup) splashAd.findViewById(android.R.id.content)).getChildAt(0).performClick();
        idle(10);
        assertTrue(activity.interstitialAd.getReady());

        PanelWrapper oldMenu = activity.slideMenu._panel;
        // A diet tap shows the loaded interstitial, which uses it up (Ready false).
        tapDiet(0);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(splashAd, ad);
        assertTrue(ad.isShowing());
        assertFalse(activity.interstitialAd.getReady());
        // Closing with Back triggers the same close handler: it loads the next ad and rebuilds the
        // slide menu.
        ad.onBackPressed();
        idle(10);
        assertFalse(ad.isShowing());
        assertTrue(activity.interstitialAd.getReady());
        assertNotSame(oldMenu, activity.slideMenu._panel);
        assertEquals("Dieta", rowText(activity.slideMenu._list, 0));
    }

    @Test
    @Config(qualifiers = "land")
    public void bannerIs32DipInLandscapeUnderFiveInches() {
        start();
        // Robolectric's default screen turned to landscape is about 470 × 320 dp, a diagonal of
        // about 569 dp, or about 3.6 inches at 160 dp per inch.
        assertEquals(Common.DipToCurrent(32), place(activity.bannerAd.getObject()).height);
    }

    @Test
    @Config(qualifiers = "w600dp-h1024dp")
    public void bannerIs90DipFromFiveInches() {
        start();
        // 600 × 1024 dp gives a diagonal of about 1187 dp, or about 7.4 inches.
        assertEquals(Common.DipToCurrent(90), place(activity.bannerAd.getObject()).height);
    }
}
