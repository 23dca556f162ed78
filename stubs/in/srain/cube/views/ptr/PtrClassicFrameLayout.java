// Stand-in for ultra-ptr (in.srain.cube.views.ptr.PtrClassicFrameLayout): a PtrFrameLayout with a plain
// text header ("下拉刷新" / "正在刷新...") and footer ("上拉加载更多" / "正在加载...").
package in.srain.cube.views.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class PtrClassicFrameLayout extends PtrFrameLayout {

    private TextView header;
    private TextView footer;
    private Object lastUpdateTimeKey;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        header = makeText(context);
        footer = makeText(context);
        setHeaderView(header);
        setFooterView(footer);
        onPtrStatusChange(PTR_STATUS_INIT, false);
    }

    private static TextView makeText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        text.setPadding(0, pad, 0, pad);
        return text;
    }

    /** Key under which the last update time is kept; only recorded here. */
    public void setLastUpdateTimeRelateObject(Object object) {
        // Unlike ultra-ptr, whose classic header uses this key to remember the last refresh and
        // show how long ago it was, this stub stores the object and never reads it, so no update
        // time ever appears.
        lastUpdateTimeKey = object;
    }

    @Override
    protected void onPtrStatusChange(byte status, boolean loadMore) {
        if (header == null) {
            return;
        }
        if (status == PTR_STATUS_LOADING) {
            if (loadMore) {
                footer.setText("正在加载...");
            } else {
                header.setText("正在刷新...");
            }
        } else if (status == PTR_STATUS_COMPLETE) {
            if (loadMore) {
                footer.setText("加载完成");
            } else {
                header.setText("刷新完成");
            }
        } else {
            header.setText("下拉刷新");
            footer.setText("上拉加载更多");
        }
    }
}
