/*
 * Pages a list: onViewCreated builds the adapter over dataList and starts the first load, each
 * finished load counts a page and refreshes the rows, and scrolling to the end starts another load
 * while pages remain. Loader 0 is restarted with this fragment as its callbacks, so a subclass
 * creates the loader. onLoadFinished ignores its data argument and shows dataList, so the loader
 * has to append into that list, as BaseListLoader does. The loading flag keeps a second load from
 * starting before the first one finishes.
 */
package com.talvetor.common.baseclass;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.palm.guangdongzhongyiyuan.R;

import java.util.ArrayList;
import java.util.List;

import roboguice.fragment.RoboListFragment;

/**
 * 分页列表: loads the first page when its view is made and the next one when the list is
 * scrolled to its end. The layout has the list (android:id/list), the empty text
 * (R.id.empty) and a progress view (R.id.progress_container) shown while a page loads.
 */
public abstract class BaseListFragment<T> extends RoboListFragment implements
        LoaderManager.LoaderCallbacks<List<T>>, AbsListView.OnScrollListener {

    /**
     * Final, so the adapter and the loader keep working on this one list.
     */
    protected final List<T> dataList = new ArrayList<T>();
    private final PageInfo pages = new PageInfo();
    private BaseListAdapter<T> adapter;
    private View progressView;
    private boolean loading;

    public PageInfo getPages() {
        return pages;
    }

    protected abstract BaseListAdapter<T> createAdapter(List<T> results);

    protected abstract String getEmptyText();

    protected void initListView(Activity host, ListView listView) {
        listView.setOnScrollListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found before loadNextPage, which makes it visible.
        progressView = view.findViewById(R.id.progress_container);
        ((TextView) view.findViewById(R.id.empty)).setText(getEmptyText());
        initListView(getActivity(), getListView());
        adapter = createAdapter(dataList);
        setListAdapter(adapter);
        // The first page loads at once; later pages come only from onScroll.
        loadNextPage();
    }

    private void loadNextPage() {
        loading = true;
        progressView.setVisibility(View.VISIBLE);
        getLoaderManager().restartLoader(0, null, this);
    }

    @Override
    public void onLoadFinished(Loader<List<T>> loader, List<T> data) {
        loading = false;
        // A page counts as loaded even when it added no rows; with a total of 3, the third
        // finished load makes hasMore false.
        pages.nextPage();
        progressView.setVisibility(View.GONE);
        // The empty text shows only when no page so far has brought any rows.
        getView().findViewById(R.id.empty)
                .setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(Loader<List<T>> loader) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Example: 20 rows, first visible 12, 8 visible, so 12 + 8 >= 20 and the end is reached.
        // totalItemCount > 0 keeps an empty list from firing, and loading keeps a second load from
        // starting while one is running.
        if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && pages.hasMore()) {
            loadNextPage();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
