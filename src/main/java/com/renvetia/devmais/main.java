/*
 * Shows a blood-type diet guide. A list of five topics with round thumbnails switches, on tap, to
 * a web view that shows the matching HTML asset. The screen also has a slide-out menu, a toolbar,
 * banner and interstitial ads, and a splash panel that a timer slides away. The Android callbacks
 * first build one process-wide BA. Once the root layout has been measured, they build a
 * per-activity BA, run process globals once and per-instance globals each time, then raise
 * activity_create and activity_resume, which reach the static underscore methods of the same name.
 * Those static methods work on the live instance through mostCurrent, which onCreate and onResume
 * set and onPause clears. Key, menu and home-button events are turned into named events that hide
 * or show the slide menu or take the user from the web view back to the list.
 */
package com.renvetia.devmais;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StdActionBar;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WebViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Set true by WaitForLayout once the root layout has a nonzero width; onCreate resets it to
     * false so each new instance waits for its own layout before afterFirstLayout runs.
     */
    static boolean afterFirstLayout;
    /**
     * The instance that every static event method reads and writes through; assigned in onCreate
     * and onResume and set to null in onPause.
     */
    public static main mostCurrent;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Stored weakly by onPause when the activity is not finishing, so that the next instance's
     * onCreate can find it and finish it; onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * True until the first activity_create of the process has been raised, and passed to it as the
     * first-time flag; afterFirstLayout sets it false right after.
     */
    static boolean isFirst = true;
    BALayout layout;
    /**
     * Caches whether an activity_keypress handler exists, so the lookup happens once per instance;
     * null means not checked yet, and the key-up field below works the same way.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * One BA for the whole process, created by the first onCreate and reused by every later
     * instance, while activityBA is rebuilt for each instance in afterFirstLayout.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled by addMenuItem while the screen is being built, then read by onCreateOptionsMenu to
     * create the real menu entries; null until the first item arrives.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Guards initializeProcessGlobals so _process_globals runs at most once per process, even
     * across several activity instances.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Created in _process_globals and bound to a context in _activity_create, which must happen
     * before its RunMethod calls there.
     */
    public static JavaObject bitmapHelper = null;
    public static int unusedCounter = 0;
    public static Timer splashTimer = null;
    public static String htmlContent = "";
    /**
     * Ring width and ring color handed to getRoundBitmap for each list thumbnail; _globals sets
     * the width to 50, and _activity_create sets the color again before every call.
     */
    public static int borderWidth = 0;
    public static int borderColor = 0;
    public static String currentTitle = "";
    public static int titleColor = 0;
    public static int accentColor = 0;
    public static int defaultMargin = 0;
    public static int marginTop = 0;
    public static int panelWidth = 0;
    public static boolean showSplash = false;
    public static int highlightColor = 0;
    public static int textColor = 0;
    public static int textSize = 0;
    public static boolean compactMode = false;
    public static int animationDelay = 0;
    public static int scrollOffset = 0;
    public Common __c = null;
    public PanelWrapper _psplash = null;
    public ImageViewWrapper _imglogosplash = null;
    public LabelWrapper _lbcarregandosplash = null;
    public AdViewWrapper bannerAd = null;
    public AdViewWrapper.InterstitialAdWrapper interstitialAd = null;
    public CanvasWrapper.BitmapWrapper bitmapFirst = null;
    public CanvasWrapper.BitmapWrapper bitmapSecond = null;
    public CanvasWrapper.BitmapWrapper roundedBitmap = null;
    public ListViewWrapper listView = null;
    public PanelWrapper _panelprincipal = null;
    public ACToolbarLightWrapper _barra = null;
    public ACActionBar actionBar = null;
    /**
     * Scratch wrapper for the thumbnail being built; after the first thumbnail it refers to the
     * same wrapper object as roundedBitmap.
     */
    public CanvasWrapper.BitmapWrapper currentBitmap = null;
    public ListViewWrapper secondListView = null;
    public ImageViewWrapper imageView = null;
    public ButtonWrapper button = null;
    public StdActionBar stdActionBar = null;
    public ListViewWrapper _listadietas = null;
    public WebViewWrapper _htmldietas = null;
    public slidemenu1 slideMenu = null;

    /**
     * Creates or reuses the process BA, finishes an older paused instance, installs an empty
     * BALayout as content and defers the rest of creation until that layout has a measured size.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "com.renvetia.devmais", "com.renvetia.devmais.main");
            // Registers this class's event methods with the process BA, so that events raised
            // later by name can be matched against this class.
            processBA.loadHtSubs(getClass());
            // Stores the display density, which later dip-to-pixel conversions such as
            // DipToCurrent depend on.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Marked paused until afterFirstLayout or ResumeMessage clears the flag for this instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Drops the old instance's activity BA; afterFirstLayout installs the new one once the
        // layout is ready.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that WaitForLayout polls for this instance instead of returning at once because
        // of an earlier instance's layout.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here, 5 ms later, only when the starter helper returns
        // true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true)) {
            BA.handler.postDelayed(wl, 5L);
        }
    }

    /**
     * Runs _process_globals once per process; a checked exception is rethrown unchecked, and since
     * the guard flag is already set, the call is not retried.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void initializeGlobals() {
        // Raises the "globals" event, which reaches _globals on each instance creation before
        // activity_create runs.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Gives the new instance fresh view and bitmap wrappers and resets the shared styling values,
     * so activity_create starts from empty wrappers instead of ones tied to a previous instance's
     * views.
     */
    public static String _globals() throws Exception {
        mostCurrent._psplash = new PanelWrapper();
        mostCurrent._imglogosplash = new ImageViewWrapper();
        mostCurrent._lbcarregandosplash = new LabelWrapper();
        mostCurrent.bannerAd = new AdViewWrapper();
        mostCurrent.interstitialAd = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent.bitmapFirst = new CanvasWrapper.BitmapWrapper();
        mostCurrent.bitmapSecond = new CanvasWrapper.BitmapWrapper();
        mostCurrent.roundedBitmap = new CanvasWrapper.BitmapWrapper();
        htmlContent = "";
        borderWidth = 50;
        borderColor = Colors.White;
        mostCurrent.listView = new ListViewWrapper();
        mostCurrent._panelprincipal = new PanelWrapper();
        mostCurrent._barra = new ACToolbarLightWrapper();
        mostCurrent.actionBar = new ACActionBar();
        mostCurrent.currentBitmap = new CanvasWrapper.BitmapWrapper();
        mostCurrent.secondListView = new ListViewWrapper();
        mostCurrent.imageView = new ImageViewWrapper();
        mostCurrent.button = new ButtonWrapper();
        currentTitle = "";
        titleColor = Colors.White;
        accentColor = Colors.RGB(222, 0, 7);
        defaultMargin = 0;
        // Sizes are converted from dip to pixels for the current screen; for example, 250 dip
        // becomes 500 px at density 2.
        marginTop = Common.DipToCurrent(0);
        panelWidth = Common.DipToCurrent(250);
        showSplash = true;
        highlightColor = Colors.RGB(222, 0, 7);
        textColor = Colors.White;
        textSize = 18;
        compactMode = false;
        animationDelay = 200;
        scrollOffset = 0;
        mostCurrent.stdActionBar = new StdActionBar();
        mostCurrent._listadietas = new ListViewWrapper();
        mostCurrent._htmldietas = new WebViewWrapper();
        mostCurrent.slideMenu = new slidemenu1();
        return "";
    }

    /**
     * Builds the whole screen in order: the main layout, the slide menu, the toolbar menu button,
     * five round thumbnails in the list, the banner and interstitial ads, and finally the splash
     * layout with its timer.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("dietas", mostCurrent.activityBA);
        // The slide menu is sized from 10% of the screen height and 70% of its width; the same
        // block is repeated in _iad_adclosed and _slidemenu1_click, so changes must be made in all
        // three places.
        mostCurrent.slideMenu._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "SlideMenu1",
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(70.0F, mostCurrent.activityBA));
        // The ids 1, 2, 4 and 5 given here are the values _slidemenu1_click compares against; no
        // item uses 3.
        mostCurrent.slideMenu._additem("Dieta", Common.LoadBitmap(File.getDirAssets(), "dieta.png"), 1);
        mostCurrent.slideMenu._additem("Mais App's", Common.LoadBitmap(File.getDirAssets(), "app.png"), 2);
        mostCurrent.slideMenu._additem("Sobre", Common.LoadBitmap(File.getDirAssets(), "about.png"), 4);
        mostCurrent.slideMenu._additem("Sair", Common.LoadBitmap(File.getDirAssets(), "sair.png"), 5);
        XmlLayoutBuilder _xml = new XmlLayoutBuilder();
        BitmapDrawable _b = new BitmapDrawable();
        // Loads a drawable resource by name to serve as the toolbar button icon.
        _b.setObject((android.graphics.drawable.BitmapDrawable) _xml.GetDrawable("ic_refresh_black_24dp"));
        // The item title "Menu" becomes the click sender, and the event name is lowercased to
        // menu_click by the listener built in onCreateOptionsMenu; true asks for the item on the
        // bar.
        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Menu"), "Menu", _b.getBitmap(), true);
        mostCurrent._barra.setTitle(BA.ObjectToCharSequence("Dieta Do Sangue"));
        mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence(""));
        mostCurrent._barra.setTitleTextColor(Colors.RGB(255, 255, 255));
        mostCurrent._barra.setSubTitleTextColor(Colors.RGB(255, 255, 255));
        // The toolbar stays hidden behind the splash until _timersplash_tick shows it.
        mostCurrent._barra.setVisible(false);
        // bitmapHelper exists here only because afterFirstLayout runs _process_globals before
        // activity_create.
        bitmapHelper.InitializeContext(processBA);
        mostCurrent._listadietas.Initialize(mostCurrent.activityBA, "ListaDietas");
        mostCurrent.actionBar.Initialize(mostCurrent.activityBA);
        mostCurrent.currentBitmap.Initialize(File.getDirAssets(), "o_que_e.jpg");
        borderColor = Colors.RGB(144, 10, 0);
        // getRoundBitmap is found by name at runtime, so renaming it or changing its parameters
        // breaks these calls without any compile error.
        mostCurrent.roundedBitmap.setObject((Bitmap) bitmapHelper.RunMethod("getRoundBitmap",
                new Object[]{mostCurrent.currentBitmap.getObject(), borderColor, borderWidth}));
        // From here on, currentBitmap and roundedBitmap are one wrapper, and each Initialize below
        // loads the next asset into it; the list keeps the Bitmap it was handed through getObject
        // when each item was added.
        mostCurrent.currentBitmap = mostCurrent.roundedBitmap;
        // The order of these five additions fixes positions 0 to 4, which _listadietas_itemclick
        // maps to HTML assets: overview, A, AB, B and O.
        mostCurrent._listadietas.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(""),
                BA.ObjectToCharSequence("O que \u00e9?"), mostCurrent.currentBitmap.getObject());
        mostCurrent.currentBitmap.Initialize(File.getDirAssets(), "a.png");
        borderColor = Colors.RGB(144, 10, 0);
        mostCurrent.roundedBitmap.setObject((Bitmap) bitmapHelper.RunMethod("getRoundBitmap",
                new Object[]{mostCurrent.currentBitmap.getObject(), borderColor, borderWidth}));
        mostCurrent.currentBitmap = mostCurrent.roundedBitmap;
        mostCurrent._listadietas.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(""),
                BA.ObjectToCharSequence("Sangue Tipo A"), mostCurrent.currentBitmap.getObject());
        mostCurrent.currentBitmap.Initialize(File.getDirAssets(), "ab.png");
        borderColor = Colors.RGB(144, 10, 0);
        mostCurrent.roundedBitmap.setObject((Bitmap) bitmapHelper.RunMethod("getRoundBitmap",
                new Object[]{mostCurrent.currentBitmap.getObject(), borderColor, borderWidth}));
        mostCurrent.currentBitmap = mostCurrent.roundedBitmap;
        mostCurrent._listadietas.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(""),
                BA.ObjectToCharSequence("Sangue Tipo AB"), mostCurrent.currentBitmap.getObject());
        mostCurrent.currentBitmap.Initialize(File.getDirAssets(), "b.png");
        borderColor = Colors.RGB(144, 10, 0);
        mostCurrent.roundedBitmap.setObject((Bitmap) bitmapHelper.RunMethod("getRoundBitmap",
                new Object[]{mostCurrent.currentBitmap.getObject(), borderColor, borderWidth}));
        mostCurrent.currentBitmap = mostCurrent.roundedBitmap;
        mostCurrent._listadietas.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(""),
                BA.ObjectToCharSequence("Sangue Tipo B"), mostCurrent.currentBitmap.getObject());
        mostCurrent.currentBitmap.Initialize(File.getDirAssets(), "o.png");
        borderColor = Colors.RGB(144, 10, 0);
        mostCurrent.roundedBitmap.setObject((Bitmap) bitmapHelper.RunMethod("getRoundBitmap",
                new Object[]{mostCurrent.currentBitmap.getObject(), borderColor, borderWidth}));
        mostCurrent.currentBitmap = mostCurrent.roundedBitmap;
        mostCurrent._listadietas.AddTwoLinesAndBitmap(BA.ObjectToCharSequence(""),
                BA.ObjectToCharSequence("Sangue Tipo O"), mostCurrent.currentBitmap.getObject());
        // The list sits 10% down from the top, spans the full width and is 80% of the height tall;
        // on a 1920 px high screen it starts at 192 and is 1536 px high.
        mostCurrent._activity.AddView(mostCurrent._listadietas.getObject(), 0,
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(80.0F, mostCurrent.activityBA));
        mostCurrent._listadietas.setFastScrollEnabled(true);
        mostCurrent._listadietas.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(100));
        // The second call sets the item height to 90 dip, which is the value in effect from here
        // on.
        mostCurrent._listadietas.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(90));
        mostCurrent._listadietas.getTwoLinesAndBitmap().SecondLabel.setLeft(Common.DipToCurrent(100));
        mostCurrent._listadietas.getTwoLinesAndBitmap().SecondLabel.setTop(Common.DipToCurrent(40));
        // The second line's width is the list width minus 90 dip, e.g. 1080 − 180 = 900 px at
        // density 2.
        mostCurrent._listadietas.getTwoLinesAndBitmap().SecondLabel
                .setWidth(mostCurrent._listadietas.getWidth() - Common.DipToCurrent(90));
        mostCurrent._listadietas.getTwoLinesAndBitmap().SecondLabel.setHeight(Common.DipToCurrent(40));
        mostCurrent._listadietas.getTwoLinesAndBitmap().SecondLabel.setGravity(Gravity.CENTER_VERTICAL);
        mostCurrent._listadietas.getTwoLinesAndBitmap().SecondLabel.setTextSize(16.0F);
        mostCurrent._listadietas.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.RGB(3, 48, 14));
        // The image's left edge is placed 5 dip past the first label's width.
        mostCurrent._listadietas.getTwoLinesAndBitmap().ImageView
                .setLeft(mostCurrent._listadietas.getTwoLinesAndBitmap().Label.getWidth() + Common.DipToCurrent(5));
        mostCurrent._listadietas.getTwoLinesAndBitmap().ImageView.setTop(Common.DipToCurrent(5));
        mostCurrent._listadietas.getTwoLinesAndBitmap().ImageView.setWidth(Common.DipToCurrent(85));
        mostCurrent._listadietas.getTwoLinesAndBitmap().ImageView.setHeight(Common.DipToCurrent(85));
        mostCurrent._listadietas.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.FILL);
        mostCurrent.bannerAd.Initialize2(mostCurrent.activityBA, "BannerAd", "YOUR_BANNER_AD_UNIT_ID",
                AdViewWrapper.SIZE_SMART_BANNER);
        int _height;
        // Banner height depends on screen size and orientation
        if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize() < 5.0) {
            if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                    > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
                _height = Common.DipToCurrent(32);
            } else {
                _height = Common.DipToCurrent(50);
            }
        } else {
            _height = Common.DipToCurrent(90);
        }
        // The banner is anchored to the bottom edge, with top = 100%y − height; a 1920 px screen
        // with a 100 px banner (50 dip at density 2) puts it at 1820.
        mostCurrent._activity.AddView(mostCurrent.bannerAd.getObject(), Common.DipToCurrent(0),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _height,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _height);
        mostCurrent.bannerAd.LoadAd();
        // The interstitial is loaded now so that getReady can be true by the time the splash timer
        // or a list tap tries to show it.
        mostCurrent.interstitialAd.Initialize(mostCurrent.activityBA, "iad", "YOUR_INTERSTITIAL_AD_UNIT_ID");
        mostCurrent.interstitialAd.LoadAd();
        // Set to fire after 4000 ms; _timersplash_tick disables the timer on its first tick, so it
        // fires once.
        splashTimer.Initialize(processBA, "timersplash", 4000L);
        // Layout "1" is loaded after the list and the banner, so its views are added to the
        // activity after theirs.
        mostCurrent._activity.LoadLayout("1", mostCurrent.activityBA);
        mostCurrent._imglogosplash.setColor(Colors.Transparent);
        // Must run after this layout is loaded, because _fitimagetoview divides by the image
        // view's width and height.
        _fitimagetoview(mostCurrent._imglogosplash, File.getDirAssets(), "FUNDO.png");
        // The timer starts only when the splash panel is visible.
        if (mostCurrent._psplash.getVisible()) {
            splashTimer.setEnabled(true);
        }
        return "";
    }

    /**
     * Returns true to consume the key; false lets HandleKeyDelayed finish the activity on Back.
     * The branch order means Back closes an open slide menu before it leaves the web view, and the
     * Menu key toggles the slide menu.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent.slideMenu._isvisible()) {
            mostCurrent.slideMenu._hide();
        } else if (_keycode == KeyCodes.KEYCODE_MENU) {
            if (mostCurrent.slideMenu._isvisible()) {
                mostCurrent.slideMenu._hide();
            } else {
                mostCurrent.slideMenu._show();
            }
        } else if (_keycode == KeyCodes.KEYCODE_BACK && mostCurrent._htmldietas.getVisible()) {
            mostCurrent._listadietas.setVisible(true);
            mostCurrent._htmldietas.setVisible(false);
            mostCurrent._barra.setTitle(BA.ObjectToCharSequence("Dieta Do Sangue"));
            mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence(""));
            mostCurrent.actionBar.setShowUpIndicator(false);
        } else {
            return false;
        }
        return true;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    // Draws the asset scaled to fit the view, keeping its aspect ratio and centering it
    public static String _fitimagetoview(ImageViewWrapper _iv, String _dirassets, String _filename) throws Exception {
        CanvasWrapper.RectWrapper _r;
        CanvasWrapper _c;
        CanvasWrapper.BitmapWrapper _bmp;
        int _offset;
        // Relies on the view already having its final, nonzero size, since both ratios below
        // divide by view and bitmap dimensions.
        _bmp = Common.LoadBitmap(_dirassets, _filename);
        _c = new CanvasWrapper();
        // The canvas draws onto the image view itself, so the drawn bitmap replaces what the view
        // showed.
        _c.Initialize(_iv.getObject());
        _r = new CanvasWrapper.RectWrapper();
        // A wider-than-view image is fitted to the full width and centered vertically. For
        // example, a 1000x500 bitmap in a 400x400 view gives offset (400 − 0.5×400)/2 = 100 and
        // rect 0,100,400,300.
        if ((double) _bmp.getWidth() / _bmp.getHeight() > (double) _iv.getWidth() / _iv.getHeight()) {
            _offset = (int) ((_iv.getHeight() - (double) _bmp.getHeight() / _bmp.getWidth() * _iv.getWidth()) / 2.0);
            _r.Initialize(0, _offset, _iv.getWidth(), _iv.getHeight() - _offset);
        } else {
            // A taller image is fitted to the full height and centered horizontally. For example,
            // a 500x1000 bitmap in a 400x400 view gives offset 100 and rect 100,0,300,400.
            _offset = (int) ((_iv.getWidth() - (double) _bmp.getWidth() / _bmp.getHeight() * _iv.getHeight()) / 2.0);
            _r.Initialize(_offset, 0, _iv.getWidth() - _offset, _iv.getHeight());
        }
        // A null source rect draws the whole bitmap into r, and Invalidate makes the view redraw
        // with it.
        _c.DrawBitmap(_bmp.getObject(), (Rect) Common.Null, _r.getObject());
        _iv.Invalidate();
        return "";
    }

    /**
     * After an interstitial closes, the next one is loaded so a later getReady can succeed, and
     * the slide menu is rebuilt from scratch with the same four items.
     */
    public static String _iad_adclosed() throws Exception {
        mostCurrent.interstitialAd.LoadAd();
        mostCurrent.slideMenu._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "SlideMenu1",
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(70.0F, mostCurrent.activityBA));
        mostCurrent.slideMenu._additem("Dieta", Common.LoadBitmap(File.getDirAssets(), "dieta.png"), 1);
        mostCurrent.slideMenu._additem("Mais App's", Common.LoadBitmap(File.getDirAssets(), "app.png"), 2);
        mostCurrent.slideMenu._additem("Sobre", Common.LoadBitmap(File.getDirAssets(), "about.png"), 4);
        mostCurrent.slideMenu._additem("Sair", Common.LoadBitmap(File.getDirAssets(), "sair.png"), 5);
        return "";
    }

    /**
     * Shows a ready interstitial before switching views; positions follow the order in which
     * _activity_create added the items, and a position outside 0 to 4 only resets the title.
     */
    public static String _listadietas_itemclick(int _position, Object _value) throws Exception {
        if (mostCurrent.interstitialAd.getReady()) {
            mostCurrent.interstitialAd.Show();
        }
        mostCurrent._barra.setTitle(BA.ObjectToCharSequence("Dieta Do Sangue"));
        // Each branch reads its HTML asset as text, hides the list, shows the web view, turns on
        // the up indicator and sets the subtitle to the item's label; Back, the home button and
        // menu item 1 undo these steps.
        if (_position == 0) {
            htmlContent = File.GetText(File.getDirAssets(), "o_que_e.html");
            mostCurrent._htmldietas.LoadHtml(htmlContent);
            mostCurrent._listadietas.setVisible(false);
            mostCurrent._htmldietas.setVisible(true);
            mostCurrent.actionBar.setShowUpIndicator(true);
            mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence("O que \u00e9?"));
        }
        if (_position == 1) {
            htmlContent = File.GetText(File.getDirAssets(), "a.html");
            mostCurrent._htmldietas.LoadHtml(htmlContent);
            mostCurrent._listadietas.setVisible(false);
            mostCurrent._htmldietas.setVisible(true);
            mostCurrent.actionBar.setShowUpIndicator(true);
            mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence("Sangue Tipo A"));
        }
        if (_position == 2) {
            htmlContent = File.GetText(File.getDirAssets(), "ab.html");
            mostCurrent._htmldietas.LoadHtml(htmlContent);
            mostCurrent._listadietas.setVisible(false);
            mostCurrent._htmldietas.setVisible(true);
            mostCurrent.actionBar.setShowUpIndicator(true);
            mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence("Sangue Tipo AB"));
        }
        if (_position == 3) {
            htmlContent = File.GetText(File.getDirAssets(), "b.html");
            mostCurrent._htmldietas.LoadHtml(htmlContent);
            mostCurrent._listadietas.setVisible(false);
            mostCurrent._htmldietas.setVisible(true);
            mostCurrent.actionBar.setShowUpIndicator(true);
            mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence("Sangue Tipo B"));
        }
        if (_position == 4) {
            htmlContent = File.GetText(File.getDirAssets(), "o.html");
            mostCurrent._htmldietas.LoadHtml(htmlContent);
            mostCurrent._listadietas.setVisible(false);
            mostCurrent._htmldietas.setVisible(true);
            mostCurrent.actionBar.setShowUpIndicator(true);
            mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence("Sangue Tipo O"));
        }
        return "";
    }

    public static String _menu_click() throws Exception {
        // The sender is the menu item title passed by B4AMenuItemsClickListener, so this matches
        // the "Menu" item added in _activity_create.
        if (Common.Sender(mostCurrent.activityBA).equals("Menu")) {
            mostCurrent.slideMenu._show();
        }
        return "";
    }

    /**
     * Creates the objects that live for the whole process; bitmapHelper and splashTimer are only
     * initialized later, in _activity_create.
     */
    public static String _process_globals() throws Exception {
        bitmapHelper = new JavaObject();
        unusedCounter = 0;
        splashTimer = new Timer();
        return "";
    }

    public static String _psplash_click() throws Exception {
        return "";
    }

    /**
     * Items are compared with boxed Integers, so equals(1) matches the id 1 given to _additem.
     * Item 1 with the web view showing returns early and skips the menu rebuild at the end.
     */
    public static String _slidemenu1_click(Object _item) throws Exception {
        if (_item.equals(1)) {
            if (mostCurrent._htmldietas.getVisible()) {
                mostCurrent._listadietas.setVisible(true);
                mostCurrent._htmldietas.setVisible(false);
                mostCurrent._barra.setTitle(BA.ObjectToCharSequence("Dieta Do Sangue"));
                mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence(""));
                mostCurrent.actionBar.setShowUpIndicator(false);
                return BA.ObjectToString(true);
            }
            if (mostCurrent.interstitialAd.getReady()) {
                mostCurrent.interstitialAd.Show();
            }
        }
        // Opens a browser intent through the process BA.
        if (_item.equals(2)) {
            Common.StartActivity(processBA,
                    Phone.PhoneIntents.OpenBrowser("https://play.google.com/store/apps/developer?id=Exemplo+Software"));
        }
        if (_item.equals(4)) {
            Common.Msgbox(BA.ObjectToCharSequence("Somas uma empresa de software que visa levar informa\u00e7\u00f5es a voc\u00ea de forma r\u00e1pita e simples. Confira nossa lista de App's"),
                    BA.ObjectToCharSequence("Exemplo Software"), mostCurrent.activityBA);
        }
        if (_item.equals(5)) {
            // A modal dialog whose answer is a DialogResponse value; only the positive "Sim"
            // button leads to the farewell message and Finish.
            int _response = Common.Msgbox2(BA.ObjectToCharSequence("Deseja Sair?"), BA.ObjectToCharSequence("Dieta Do Sangue"),
                    "Sim", "", "N\u00e3o", (Bitmap) Common.Null, mostCurrent.activityBA);
            if (_response == DialogResponse.POSITIVE) {
                Common.Msgbox(BA.ObjectToCharSequence("Tenha uma \u00f3tima Dia!"),
                        BA.ObjectToCharSequence("Exemplo Software"), mostCurrent.activityBA);
                mostCurrent._activity.Finish();
            }
        }
        // The menu is rebuilt after every click that reaches this point, including after Finish
        // was called for item 5.
        mostCurrent.slideMenu._initialize(mostCurrent.activityBA, mostCurrent._activity, getObject(), "SlideMenu1",
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(70.0F, mostCurrent.activityBA));
        mostCurrent.slideMenu._additem("Dieta", Common.LoadBitmap(File.getDirAssets(), "dieta.png"), 1);
        mostCurrent.slideMenu._additem("Mais App's", Common.LoadBitmap(File.getDirAssets(), "app.png"), 2);
        mostCurrent.slideMenu._additem("Sobre", Common.LoadBitmap(File.getDirAssets(), "about.png"), 4);
        mostCurrent.slideMenu._additem("Sair", Common.LoadBitmap(File.getDirAssets(), "sair.png"), 5);
        return "";
    }

    /**
     * Runs once: it disables its timer and then slides the splash panel over 400 ms to a top of
     * 101% of the height, just past the bottom edge.
     */
    public static String _timersplash_tick() throws Exception {
        splashTimer.setEnabled(false);
        mostCurrent._psplash.SetLayoutAnimated(400, Common.PerXToCurrent(0.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(101.0F, mostCurrent.activityBA), mostCurrent._psplash.getWidth(),
                mostCurrent._psplash.getHeight());
        // Shows the interstitial only if one has finished loading; otherwise the splash simply
        // leaves.
        if (mostCurrent.interstitialAd.getReady()) {
            mostCurrent.interstitialAd.Show();
        }
        // Reveals the toolbar that _activity_create hid.
        mostCurrent._barra.setVisible(true);
        return "";
    }

    // Crops the bitmap to a 600x600 circle and draws a ring in the given color and width
    public static Bitmap getRoundBitmap(Bitmap bitmap, int color, int strokeWidth) {
        // The ring radius of 297 is centered at 300, and the stroke straddles it. With width 50,
        // the stroke covers radius 272 to 322, and the earlier clip removes everything past about
        // 300, leaving a visible band about 28 px wide.
        int radius = 297;
        // The output is a fixed 600x600 image whatever the source size.
        Bitmap output = Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Path path = new Path();
        // The clip circle is centered at 299.5 with radius 300, so everything drawn after it
        // outside the circle is dropped.
        path.addCircle((600 - 1.0F) / 2.0F, (600 - 1.0F) / 2.0F, 600 / 2.0F, Path.Direction.CCW);
        canvas.clipPath(path);
        // The source is scaled to fill the square without keeping its aspect; an 800x400 image is
        // scaled by 0.75 across and by 1.5 down.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, 600, 600), null);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(300, 300, radius, paint);
        return output;
    }

    /**
     * True from onCreate or onResume until onPause, the only places that set or clear mostCurrent.
     */
    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

    /**
     * Handles the toolbar home button: from the web view it restores the list, title and up
     * indicator and returns the string form of true; otherwise it returns an empty string.
     */
    public static String _activity_actionbarhomeclick() throws Exception {
        if (mostCurrent._htmldietas.getVisible()) {
            mostCurrent._listadietas.setVisible(true);
            mostCurrent._htmldietas.setVisible(false);
            mostCurrent._barra.setTitle(BA.ObjectToCharSequence("Dieta Do Sangue"));
            mostCurrent._barra.setSubTitle(BA.ObjectToCharSequence(""));
            mostCurrent.actionBar.setShowUpIndicator(false);
            return BA.ObjectToString(true);
        }
        return "";
    }

    /**
     * Collects items added during creation; they only show up once the options menu is rebuilt,
     * which afterFirstLayout requests through invalidateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when a home-click handler exists, and
            // this class defines one; failures are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                        getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation, and no items are added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu}))
            return true;
        // Returning false with no collected items means the platform shows no options menu.
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            // setShowAsAction is reached by reflection and only on API 11 and above, so older
            // systems list the item in the overflow menu only.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    if (bmi.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi,
                                MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The lowercased event name plus "_click" is what the listener raises, so "Menu"
            // reaches _menu_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The platform's home id is turned into the activity_actionbarhomeclick event; other items
        // go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Hooks may change the menu, and true keeps it shown.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only forwards the lifecycle step to the hooks; onStop below does the same.
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Binds one menu item to its event name and raises name_click, with the item's title as the
     * sender, whenever the item is clicked.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    // Returns null when the key was not handled
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
        // A hook that returns true consumes the key before any event handler sees it.
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above, Back is consumed at once and handled on a later handler pass.
            // Other keys go to the handler right away and fall through to the platform when it
            // returns false.
            if (keyCode == KeyCodes.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            } else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return null;
    }

    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        /**
         * A null or true result means handled. A false result on Back finishes the activity here,
         * so Back still closes the screen when _activity_keypress declines it.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            } else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A null result from the handler means the key was not handled, so the platform's default
        // behaviour runs.
        if (onKeyDownHandler(keyCode, event) == null)
            return super.onKeyDown(keyCode, event);
        else
            return true;
    }

    // Returns null when the key was not handled
    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        // activity_keyup is consulted only when it is defined; unlike key down, Back gets no
        // special case here.
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpHandler(keyCode, event) == null)
            return super.onKeyUp(keyCode, event);
        else
            return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent calls see the newest one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current instance, once its wrapper exists, does the pause work; an instance
        // replaced earlier skips it.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        // UserClosed is true when the activity is finishing, for example after Back or Finish.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        // Cleared so that ResumeMessage and isAnyActivityVisible can tell that no instance is
        // active.
        mostCurrent = null;
        // A pause that does not finish the activity, such as another screen opening on top,
        // remembers this instance so a new instance's onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that a later onCreate does not try to finish this destroyed instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Raises activity_resume on a later handler pass, and only if the instance it was posted for
     * is still current; the weak reference does not keep a replaced activity alive.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            main mc = mostCurrent;
            if (mc == null || mc != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc == mostCurrent)
                processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until afterFirstLayout has run, and that method raises its own
        // resume, so the first onResume posts nothing.
        if (activityBA != null) {
            BA.handler.post(new ResumeMessage(mostCurrent));
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The full result goes to the process BA, while hooks receive only the request and result
        // codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            // One event is raised per permission, in request order.
            Object[] o = new Object[]{permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            // Each event carries the permission name and whether it was granted.
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    // Polls until the root layout has been measured, then finishes activity creation
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops once any instance has finished its layout or when no instance is current.
            if (afterFirstLayout || main.mostCurrent == null)
                return;
            // A width of 0 means the layout is not measured yet, so the poll retries every 5 ms.
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            } else {
                // Pins the layout params to the measured size before creation continues.
                main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                afterFirstLayout = true;
                main.mostCurrent.afterFirstLayout();
            }
        }
    }

    /**
     * Finishes creation once the layout is measured: it builds the activity BA, runs both kinds of
     * globals, then raises activity_create and activity_resume in that order.
     */
    private void afterFirstLayout() {
        // Stops if a newer instance became current while the layout was being measured.
        if (this != mostCurrent)
            return;

        activityBA = new BA(this, layout, processBA, "com.renvetia.devmais", "com.renvetia.devmais.main");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for each new activity wrapper.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra events are raised only in shell mode, with SHELL sent only on the first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.renvetia.devmais.main", processBA, activityBA,
                    _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then per-instance globals, must exist before activity_create uses
        // bitmapHelper, splashTimer and the view wrappers.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If another instance became current during activity_create, resume is not raised for this
        // one.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");

        // Asks for the options menu to be rebuilt, so that items added during activity_create,
        // such as the Menu button, appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
