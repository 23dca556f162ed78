// Stand-in for ultra-ptr (in.srain.cube.views.ptr.PtrFrameLayout, the load-more variant with Mode/setMode):
// a frame around one content view (its XML child) with an optional header above and footer below it.
// Pulling the content down past the header's height (or calling autoRefresh) starts a refresh and calls
// the handler's onRefreshBegin; pulling it up past the footer's height, with a PtrHandler2 and a mode that
// allows it, calls onLoadMoreBegin. refreshComplete() ends either.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class PtrFrameLayout extends ViewGroup {

    /** Which pulls are allowed. */
    public enum Mode {
        NONE, REFRESH, LOAD_MORE, BOTH
    }

    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    private Mode mode = Mode.BOTH;
    private PtrHandler ptrHandler;
    private View headerView;
    private View footerView;
    private View contentView;

    private byte status = PTR_STATUS_INIT;
    private boolean loadingMore;
    /** > 0: pulled down by this many px; < 0: pulled up. */
    private int offset;
    private float resistance = 1.7f;
    private boolean pullToRefresh;
    private boolean keepHeaderWhenRefresh = true;
    private boolean disableWhenHorizontalMove;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean pulling;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    public boolean isLoadingMore() {
        return status == PTR_STATUS_LOADING && loadingMore;
    }

    public void setResistance(float resistance) {
        this.resistance = resistance;
    }

    /** When true a refresh starts as soon as the header is fully out, before the finger is lifted. */
    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        this.keepHeaderWhenRefresh = keepOrNot;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        this.disableWhenHorizontalMove = disable;
    }

    public void setHeaderView(View header) {
        if (headerView != null) {
            removeView(headerView);
        }
        headerView = header;
        addView(header);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        footerView = footer;
        addView(footer);
    }

    public View getContentView() {
        return findContent();
    }

    /** Starts a refresh as if the user had pulled: the header shows and onRefreshBegin is called. */
    public void autoRefresh() {
        autoRefresh(true);
    }

    /**
     * The atOnce argument is ignored here, and the refresh always starts on the next main-thread
     * pass with the header snapped into place. In ultra-ptr the header is scrolled out, and when
     * atOnce is false the refresh waits for that scroll to end.
     */
    public void autoRefresh(boolean atOnce) {
        if (status != PTR_STATUS_INIT || ptrHandler == null) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                startLoading(false);
            }
        });
    }

    /** Ends a refresh or a load-more and puts the content back in place. */
    public void refreshComplete() {
        status = PTR_STATUS_COMPLETE;
        onPtrStatusChange(status, loadingMore);
        loadingMore = false;
        // The content snaps straight back to offset 0, unlike ultra-ptr, which scrolls the header
        // closed with an animation and can hold the refresh for a minimum loading time first.
        setOffset(0);
        status = PTR_STATUS_INIT;
        onPtrStatusChange(status, false);
    }

    /** Called on every status change; subclasses update their header / footer. */
    protected void onPtrStatusChange(byte status, boolean loadMore) {
    }

    private void startLoading(boolean loadMore) {
        status = PTR_STATUS_LOADING;
        loadingMore = loadMore;
        onPtrStatusChange(status, loadMore);
        if (loadMore) {
            setOffset(footerView == null ? 0 : -footerView.getMeasuredHeight());
            ((PtrHandler2) ptrHandler).onLoadMoreBegin(this);
        } else {
            setOffset(headerView == null || !keepHeaderWhenRefresh ? 0 : headerView.getMeasuredHeight());
            ptrHandler.onRefreshBegin(this);
        }
    }

    private boolean canRefresh() {
        return ptrHandler != null && (mode == Mode.REFRESH || mode == Mode.BOTH)
                && ptrHandler.checkCanDoRefresh(this, findContent(), headerView);
    }

    private boolean canLoadMore() {
        return ptrHandler instanceof PtrHandler2 && (mode == Mode.LOAD_MORE || mode == Mode.BOTH)
                && ((PtrHandler2) ptrHandler).checkCanDoLoadMore(this, findContent(), footerView);
    }

    private int pullDistance(MotionEvent ev) {
        return (int) ((ev.getY() - downY) / resistance);
    }

    /**
     * A pull counts once it reaches the full height of the header (or footer), but never less than
     * twice the touch slop; ultra-ptr by default asks for 1.2 times the header height.
     */
    private int threshold(View v) {
        int h = v == null ? 0 : v.getMeasuredHeight();
        return Math.max(h, touchSlop * 2);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (status != PTR_STATUS_INIT || !isEnabled()) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (disableWhenHorizontalMove && Math.abs(dx) > Math.abs(dy)) {
                    return false;
                }
                if ((dy > touchSlop && canRefresh()) || (dy < -touchSlop && canLoadMore())) {
                    pulling = true;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                pulling = status == PTR_STATUS_INIT;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling || status != PTR_STATUS_INIT && status != PTR_STATUS_PREPARE) {
                    return true;
                }
                int d = pullDistance(ev);
                if (d > 0 && canRefresh()) {
                    setOffset(d);
                    if (pullToRefresh && d >= threshold(headerView)) {
                        pulling = false;
                        startLoading(false);
                    }
                } else if (d < 0 && canLoadMore()) {
                    setOffset(d);
                } else {
                    setOffset(0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling && status == PTR_STATUS_INIT) {
                    pulling = false;
                    if (offset > 0 && offset >= threshold(headerView)) {
                        startLoading(false);
                    } else if (offset < 0 && -offset >= threshold(footerView)) {
                        startLoading(true);
                    } else {
                        setOffset(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void setOffset(int offset) {
        this.offset = offset;
        requestLayout();
        invalidate();
    }

    private View findContent() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != headerView && child != footerView) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = findContent();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        int wrap = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
        }
        if (footerView != null) {
            footerView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), wrap);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + offset;
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom() + offset;
        View content = findContent();
        if (content != null) {
            content.layout(left, top, right, bottom);
        }
        if (headerView != null) {
            headerView.layout(left, top - headerView.getMeasuredHeight(), right, top);
        }
        if (footerView != null) {
            footerView.layout(left, bottom, right, bottom + footerView.getMeasuredHeight());
        }
    }
}
