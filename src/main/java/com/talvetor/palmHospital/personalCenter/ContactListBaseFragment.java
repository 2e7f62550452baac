package com.talvetor.palmHospital.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;
import com.talvetor.common.baseclass.BaseListAdapter;
import com.talvetor.common.baseclass.BaseListFragment;
import com.talvetor.common.baseclass.BaseListLoader;
import com.talvetor.common.util.ToastUtils;
import com.talvetor.palm.guangdongzhongyiyuan.R;
import com.talvetor.palmHospital.me.contact.AddContactActivity;
import com.talvetor.palmHospital.me.contact.ContactListAdapter;
import com.talvetor.server.api.ServerApi;
import com.talvetor.server.entity.ContactEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

/**
 * 就诊人列表: loads the user's contacts, shows the progress, the list or the empty container, and
 * has the menu item that adds a contact. A RESULT_OK handed to onActivityResult reloads.
 */
public class ContactListBaseFragment extends BaseListFragment<ContactEntity> {

    private static final int REQUEST_ADD = 1;

    @Inject
    ServerApi mStub;
    protected final List<ContactEntity> items = dataList;
    protected View listContainer;
    protected View emptyContainer;
    protected View progressContainer;
    protected boolean listShown;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.contact_manage_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listContainer = view.findViewById(R.id.list_container);
        emptyContainer = view.findViewById(R.id.empty);
        progressContainer = view.findViewById(R.id.progress_container);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected BaseListAdapter<ContactEntity> createAdapter(List<ContactEntity> list) {
        return new ContactListAdapter(getActivity(), list);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.contact_list_empty);
    }

    @Override
    public Loader<List<ContactEntity>> onCreateLoader(int id, Bundle args) {
        setListShown(false, false);
        return new BaseListLoader<ContactEntity>(getActivity(), dataList) {
            @Override
            public Object loadData() throws OperationFailedException, JSONException {
                return mStub.listContacts();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<List<ContactEntity>> loader, List<ContactEntity> data) {
        super.onLoadFinished(loader, data);
        setListShown(true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            dataList.clear();
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    public boolean isViewReady() {
        return getView() != null && listContainer != null;
    }

    /**
     * Shows the list or the empty container (true) or the progress (false). listShown is left to
     * a subclass that keeps its own state.
     */
    public BaseListFragment<ContactEntity> setListShown(boolean shown, boolean animate) {
        if (isViewReady()) {
            if (shown) {
                hide(progressContainer).show(items.isEmpty() ? emptyContainer : listContainer, animate);
            } else {
                hide(listContainer).hide(emptyContainer).show(progressContainer);
            }
        }
        return this;
    }

    public ContactListBaseFragment hide(View view) {
        view.setVisibility(View.GONE);
        return this;
    }

    public ContactListBaseFragment show(View view) {
        view.setVisibility(View.VISIBLE);
        return this;
    }

    public ContactListBaseFragment show(View view, boolean animate) {
        return show(view);
    }

    protected boolean isSelectEnabled() {
        return true;
    }

    protected void onSelectUnavailable() {
        ToastUtils.show(getActivity(), getString(R.string.contact_select_unavailable));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.add(0, R.id.menu_add_contact, 0, getString(R.string.add_contact))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add_contact) {
            startActivityForResult(new Intent(getActivity(), AddContactActivity.class), REQUEST_ADD);
            return true;
        }
        return false;
    }
}
