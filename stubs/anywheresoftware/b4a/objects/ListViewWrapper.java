// Replaces the toolkit runtime's ListViewWrapper (outside code that no registry serves), written from its callers.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

/**
 * A list of rows of two lines and a bitmap, laid out as getTwoLinesAndBitmap() says. A tap on a
 * row raises "<eventName>_itemclick(position, value)".
 */
public class ListViewWrapper extends ViewWrapper<ListView> {
    /** Each row: first line, second line, bitmap, value. */
    private final List<Object[]> items = new ArrayList<>();
    private TwoLinesAndBitmapLayout twoLines;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position)[3];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View old, ViewGroup parent) {
            Object[] item = items.get(position);
            BALayout row = new BALayout(parent.getContext());
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, twoLines.itemHeight));
            row.addView(copy(twoLines.Label.getObject(), (CharSequence) item[0]));
            row.addView(copy(twoLines.SecondLabel.getObject(), (CharSequence) item[1]));
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(twoLines.ImageView.getObject().getScaleType());
            image.setImageBitmap((Bitmap) item[2]);
            row.addView(image, placeOf(twoLines.ImageView.getObject()));
            return row;
        }
    };

    @Override
    protected ListView newView(Context context) {
        return new ListView(context);
    }

    @Override
    public void Initialize(BA ba, String eventName) {
        super.Initialize(ba, eventName);
        twoLines = new TwoLinesAndBitmapLayout();
        view.setAdapter(adapter);
        String itemClick = eventName.toLowerCase(BA.cul) + "_itemclick";
        view.setOnItemClickListener((list, row, position, id) ->
                ba.raiseEvent(view, itemClick, position, items.get(position)[3]));
    }

    /** Adds a row whose value is its first line. */
    public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
        AddTwoLinesAndBitmap2(text1, text2, bitmap, text1);
    }

    public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
        items.add(new Object[]{text1, text2, bitmap, value});
        adapter.notifyDataSetChanged();
    }

    public void setFastScrollEnabled(boolean enabled) {
        view.setFastScrollEnabled(enabled);
    }

    public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
        return twoLines;
    }

    private static TextView copy(TextView template, CharSequence text) {
        TextView t = new TextView(template.getContext());
        t.setText(text);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, template.getTextSize());
        t.setTextColor(template.getTextColors());
        t.setGravity(template.getGravity());
        t.setLayoutParams(placeOf(template));
        return t;
    }

    private static BALayout.LayoutParams placeOf(View template) {
        BALayout.LayoutParams lp = (BALayout.LayoutParams) template.getLayoutParams();
        return new BALayout.LayoutParams(lp.left, lp.top, lp.width, lp.height);
    }

    /** The template of every row: its views start with no size, and the caller places them. */
    public class TwoLinesAndBitmapLayout {
        public final LabelWrapper Label = new LabelWrapper();
        public final LabelWrapper SecondLabel = new LabelWrapper();
        public final ImageViewWrapper ImageView = new ImageViewWrapper();
        private int itemHeight = Common.DipToCurrent(60);

        TwoLinesAndBitmapLayout() {
            for (ViewWrapper<?> w : new ViewWrapper<?>[]{Label, SecondLabel, ImageView}) {
                w.Initialize(ba, "");
                // Each template view starts at 0,0 with no width or height, so rows show none of
                // it until the caller places it, unlike B4A, whose ListView gives these views a
                // default place.
                w.getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, 0, 0));
            }
        }

        public void setItemHeight(int height) {
            itemHeight = height;
            adapter.notifyDataSetChanged();
        }
    }
}
