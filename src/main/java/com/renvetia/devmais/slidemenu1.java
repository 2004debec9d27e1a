/*
 * Builds a dark overlay menu and routes its taps back to the module that owns it. _initialize puts
 * a hidden panel with a list into the activity. _additem fills the rows, and _show and _hide
 * toggle the panel. The menu's own BA delivers the list's "list" item-click event to
 * _list_itemclick, which hides the panel and posts "<eventname>_click" to the caller's BA, so the
 * caller's sub runs after the click has returned. _initialize must run before every other method,
 * since they all use _panel or _list, which start null.
 */
package com.renvetia.devmais;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

/**
 * The slide menu: a panel of rows, each an icon and a text, laid over the activity below the
 * toolbar. A tap on a row hides the menu and raises "<eventName>_click(returnValue)" on the module.
 */
public class slidemenu1 {
    /**
     * The menu's own event context; _initialize creates it, so it stays null until then.
     */
    public BA ba;
    public Common __c = null;
    public BA _moduleba = null;
    /**
     * Prefix of the event raised on the caller; "_click" is appended per tap.
     */
    public String _eventname = "";
    public PanelWrapper _panel = null;
    public ListViewWrapper _list = null;

    /**
     * Builds the hidden menu, _width wide from _top down. A menu built again takes the place of
     * the old one.
     */
    public String _initialize(BA _ba, ActivityWrapper _activity, Object _module, String _eventname,
            int _top, int _width) throws Exception {
        // Detaching the previous panel keeps a rebuilt menu from stacking over the old one; the
        // old list goes with it, being the panel's child.
        if (_panel != null) {
            _panel.RemoveView();
        }
        // A BA of its own, sharing the caller's process state through _ba, so that events named
        // "panel" and "list" from the views built here resolve among this class's subs.
        ba = new BA(_ba.context, _ba.vg, _ba, "com.renvetia.devmais", "com.renvetia.devmais.slidemenu1");
        ba.loadHtSubs(getClass());
        // The subs are instance methods, so target must be this menu for _list_itemclick to run on
        // it.
        ba.target = this;
        // The caller's BA, kept because the click event has to go back to the module that built
        // the menu.
        _moduleba = _ba;
        this._eventname = _eventname;
        _panel = new PanelWrapper();
        _panel.Initialize(ba, "panel");
        _panel.setColor(Colors.RGB(48, 48, 48));
        // The panel reaches from _top to the activity's bottom; for example, an 800 px tall
        // activity with _top 56 gives a 744 px panel.
        int _height = Common.PerYToCurrent(100.0F, _ba) - _top;
        _activity.AddView(_panel.getObject(), 0, _top, _width, _height);
        // Added hidden; only _show makes it visible.
        _panel.setVisible(false);
        _list = new ListViewWrapper();
        _list.Initialize(ba, "list");
        // The list fills the panel exactly, from the panel's own origin.
        _panel.getObject().addView(_list.getObject(), new BALayout.LayoutParams(0, 0, _width, _height));
        // Rows are 50 dip, and the 40 dip icon placed 5 dip from the top leaves 5 dip below it (5
        // + 40 + 5 = 50).
        _list.getTwoLinesAndBitmap().setItemHeight(Common.DipToCurrent(50));
        _list.getTwoLinesAndBitmap().ImageView.setLeft(Common.DipToCurrent(5));
        _list.getTwoLinesAndBitmap().ImageView.setTop(Common.DipToCurrent(5));
        _list.getTwoLinesAndBitmap().ImageView.setWidth(Common.DipToCurrent(40));
        _list.getTwoLinesAndBitmap().ImageView.setHeight(Common.DipToCurrent(40));
        _list.getTwoLinesAndBitmap().ImageView.setGravity(Gravity.FILL);
        // The label starts past the icon (5 + 40 plus a 10 dip gap = 55) and takes the remaining
        // width; at density 1, a 300 px menu leaves 245 px.
        _list.getTwoLinesAndBitmap().Label.setLeft(Common.DipToCurrent(55));
        _list.getTwoLinesAndBitmap().Label.setWidth(_width - Common.DipToCurrent(55));
        _list.getTwoLinesAndBitmap().Label.setHeight(Common.DipToCurrent(50));
        _list.getTwoLinesAndBitmap().Label.setGravity(Gravity.CENTER_VERTICAL);
        _list.getTwoLinesAndBitmap().Label.setTextSize(18.0F);
        _list.getTwoLinesAndBitmap().Label.setTextColor(Colors.White);
        return "";
    }

    public String _additem(String _text, CanvasWrapper.BitmapWrapper _icon, Object _returnvalue) throws Exception {
        // The second line stays empty; _returnvalue is what a tap on this row later hands to the
        // caller's click sub.
        _list.AddTwoLinesAndBitmap2(_text, "", _icon.getObject(), _returnvalue);
        return "";
    }

    public String _show() throws Exception {
        // Raised to the top first, so views added to the activity after the menu don't cover it.
        _panel.BringToFront();
        _panel.setVisible(true);
        return "";
    }

    public String _hide() throws Exception {
        _panel.setVisible(false);
        return "";
    }

    public boolean _isvisible() throws Exception {
        return _panel.getVisible();
    }

    public String _list_itemclick(int _position, Object _value) throws Exception {
        // Hides first, and raiseEventFromUI only posts the event, so the caller's handler sees the
        // menu already hidden and may even rebuild it with _initialize.
        _hide();
        _moduleba.raiseEventFromUI(this, _eventname + "_click", _value);
        return "";
    }
}
