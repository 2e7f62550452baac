package com.talvetor.palmHospital.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A vertical LinearLayout that puts the view from getHeaderView() above its other children,
 * hidden above its top. When the content (the children after the header) is scrolled to its top,
 * dragging down pulls the header into view at half the finger's distance. Released once the whole
 * header shows, it stays shown, the view is refreshing and the OnRefreshListener is called;
 * released earlier, it hides again. onRefreshComplete() hides it and ends the refreshing state.
 */
public class PullToRefreshView2 extends LinearLayout {

    private final View header;
    private final int touchSlop;
    private TextView defaultText;
    private ProgressBar defaultProgress;
    private OnRefreshListener onRefreshListener;
    private int headerHeight;
    private int pullOffset;
    private boolean refreshing;
    private float downY;

    public PullToRefreshView2(Context context) {
        this(context, null);
    }

    public PullToRefreshView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = getHeaderView();
        // The header's own layout params are replaced: full width, its own height.
        addView(header, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        updateDefaultHeader();
    }

    /**
     * Called once, from the constructor. The default is a small progress bar beside a line of
     * text telling the state.
     */
    protected View getHeaderView() {
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        defaultProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        defaultText = new TextView(context);
        layout.addView(defaultProgress);
        layout.addView(defaultText);
        return layout;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Ends the refreshing state and hides the header. */
    public void onRefreshComplete() {
        refreshing = false;
        setPullOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(header, widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        int shown = refreshing ? headerHeight : Math.min(pullOffset, headerHeight * 2);
        ((LayoutParams) header.getLayoutParams()).topMargin = shown - headerHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            return ev.getY() - downY > touchSlop && !canScrollUp(this, true);
        default:
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = ev.getY();
            return true;
        case MotionEvent.ACTION_MOVE:
            setPullOffset((int) ((ev.getY() - downY) / 2));
            return true;
        case MotionEvent.ACTION_UP:
            if (pullOffset > 0 && pullOffset >= headerHeight) {
                startRefreshing();
            } else {
                setPullOffset(0);
            }
            return true;
        case MotionEvent.ACTION_CANCEL:
            setPullOffset(0);
            return true;
        default:
            return super.onTouchEvent(ev);
        }
    }

    private void startRefreshing() {
        refreshing = true;
        setPullOffset(0);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    private void setPullOffset(int offset) {
        pullOffset = Math.max(0, offset);
        updateDefaultHeader();
        requestLayout();
    }

    /** Whether the content, or any view inside it, is scrolled away from its top. */
    private boolean canScrollUp(View view, boolean skipHeader) {
        if (view != this && view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = skipHeader ? 1 : 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && canScrollUp(child, false)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void updateDefaultHeader() {
        if (defaultText == null) {
            return;
        }
        defaultProgress.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing) {
            defaultText.setText("正在刷新…");
        } else if (pullOffset > 0 && pullOffset >= headerHeight) {
            defaultText.setText("松开刷新");
        } else {
            defaultText.setText("下拉刷新");
        }
    }
}
