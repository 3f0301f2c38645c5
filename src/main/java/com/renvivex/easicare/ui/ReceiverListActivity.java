/*
 * Screen for choosing message receivers from the user's groups. onCreate builds the views and then
 * starts an RxJava load on the io scheduler through ReceiverLoader; its result reaches
 * onReceiversLoaded or onLoadError on the main thread through the callback classes. The adapter
 * reports check changes to onDataChanged, which recounts the selections into the title. The
 * toolbar's right button packs the checked uids per group, plus a comma-joined string of display
 * names, into the result intent and finishes. A previous selection arrives as the RECEIVER_SET
 * extra, and the loader applies it and sets totalCount before emitting.
 */
package com.renvivex.easicare.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.SearchView;

import com.renvivex.common.util.ToastUtils;
import com.renvivex.easicare.base.CareTitleBaseActivity;
import com.renvivex.easicare.dao.Friend;
import com.renvivex.easicare.helper.PassUtils;
import com.renvivex.easicare.models.SerializableMap;
import com.renvivex.easicare.models.WrapAddress;
import com.renvivex.easicare.pro.R;
import com.renvivex.easicare.ui.carereceiver.CareReceiverAdapter;
import com.renvivex.easicare.widget.expandablelistview.TreeView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.common.util.log.Logger;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReceiverListActivity extends CareTitleBaseActivity implements CareReceiverAdapter.OnDataChangedListener
{
    protected TreeView receiverListView;
    protected CareReceiverAdapter receiverAdapter;
    /**
     * Group id mapped to checked uids, as passed in by the caller. It stays null when the extra is
     * missing, and ReceiverLoader reads it on the io thread.
     */
    SerializableMap receiverSet;
    /**
     * Written by ReceiverLoader before it emits, then shown in the title by onReceiversLoaded.
     */
    int totalCount;
    /**
     * The adapter holds this same list, so filling it and calling notifyDataSetChanged is what
     * puts the groups on screen.
     */
    protected List<WrapAddress<Friend>> addressList = new ArrayList<WrapAddress<Friend>>();
    protected SearchView searchView;

    private com.avast.android.dialogs.fragment.ProgressDialogFragment.ProgressDialogBuilder loadingDialogBuilder;
    private com.avast.android.dialogs.fragment.ProgressDialogFragment loadingDialog;
    private ReceiverListActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        animateSlideUp();

        addContentView(R.layout.care_receiver_list);
        this.activity = this;
        // The builder has to exist before loadReceiverSet runs, because showLoading shows a dialog
        // only when a builder is already present.
        createLoadingDialog();
        showBackButton();
        // The adapter and searchView must exist before loadReceiverSet, which reads searchView and
        // whose callbacks update receiverAdapter.
        initViews();
        loadReceiverSet();
    }

    private void initViews()
    {
        setTitle(R.string.care_send_to_title);
        setRightText(R.string.ok);

        receiverListView = (TreeView) findViewById(R.id.care_receiver_listView);
        searchView = (SearchView) findViewById(R.id.pass_address_searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                // 搜索时什么都不做
                return true;
            }

            @Override
            public boolean onQueryTextChange(String filter)
            {
                return true;
            }
        });

        searchView.setOnClickListener(SearchClickListener.create(this));
        receiverAdapter = new CareReceiverAdapter(this, receiverListView, addressList);
        receiverAdapter.setOnDataChangedListener(this);
        receiverListView.setAdapter(receiverAdapter);
    }

    void onRightLayoutClick(View v)
    {
        // Expands the field only when it is collapsed; an open search is left as it is.
        if (searchView.isIconified())
        {
            searchView.setIconified(false);
        }
    }

    @Override
    protected void onToolbarRightClick()
    {
        returnReceivers();
    }

    @Override
    public void finish()
    {
        super.finish();
        // Slides the screen down on exit, matching animateSlideUp in onCreate; this applies both
        // on back and after returnReceivers.
        overridePendingTransition(0, R.anim.slide_up_to_bottom);
    }

    // 把选中的接收人返回给调用方并退出界面
    private void returnReceivers()
    {
        Intent intent = new Intent();
        Map<String, String[]> receiverMap = new HashMap<String, String[]>();

        StringBuffer receiverNameBuffer = new StringBuffer();

        for (WrapAddress<Friend> addressWrapper : addressList)
        {
            // Groups with nothing checked are left out of the map, so the caller gets only groups
            // that have selections.
            if (addressWrapper.getCheckedSet().size() > 0)
            {
                String[] temp = new String[addressWrapper.getCheckedSet().size()];
                receiverMap.put(addressWrapper.mGroupID, addressWrapper.getCheckedSet().toArray(temp));
            }

            if (addressWrapper.getCheckedSet().size() > 0)
            {
                // Names follow each group's sorted friend order, so a friend checked in two groups
                // appears twice in the name string.
                for (Friend friend : addressWrapper.mFriends)
                {
                    if (addressWrapper.getCheckedSet().contains(friend.getUid()))
                    {
                        receiverNameBuffer.trimToSize();

                        // The comma goes before every name but the first, so the names A, B and C
                        // give "A,B,C".
                        if (receiverNameBuffer.length() > 0)
                        {
                            receiverNameBuffer.append(",");
                        }

                        receiverNameBuffer.append(PassUtils.getFriendDisplayName(friend));
                    }
                }
            }
        }
        Bundle bundle = new Bundle();
        // RECEIVER_SET is omitted when nothing is checked, while RECEIVER_NAME is always put,
        // possibly as an empty string.
        if (receiverMap.size() > 0){
            SerializableMap serializableMap = new SerializableMap();
            serializableMap.setMap(receiverMap);
            bundle.putSerializable("RECEIVER_SET", serializableMap);
        }
        bundle.putSerializable("RECEIVER_NAME", receiverNameBuffer.toString());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadReceiverSet()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            receiverSet = (SerializableMap) bundle.getSerializable("RECEIVER_SET");
            if (receiverSet == null)
            {
                // With no prior selection the title shows (0) until the load finishes.
                setToolbarTitle(getString(R.string.care_send_to_title) + "(0)");
            }
        }


        if (searchView == null || TextUtils.isEmpty(searchView.getQuery()))
        {
            showLoading(R.string.care_receiver_loading);
            // The loader makes server calls, so it runs on Schedulers.io; results come back on the
            // main thread, where views can be touched. The subscription is kept in resourceHolder.
            resourceHolder
                    .add(createReceiverObservable().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ReceiverListCallback.create(this), ErrorCallback.create(this)));
        }
    }

    void onReceiversLoaded(List<WrapAddress<Friend>> addressList)
    {
        // totalCount stays at its default 0 when no receiverSet was passed, because the loader
        // writes it only in that case.
        setToolbarTitle(getString(R.string.care_send_to_title)
                + MessageFormat.format("({0})", totalCount));
        // Appends to the list the adapter already holds, then notifies the adapter to redraw.
        this.addressList.addAll(addressList);
        receiverAdapter.notifyDataSetChanged();
        dismissLoading();
    }

    void onLoadError(Throwable throwable)
    {
        // After an error addressList stays empty, so the tree shows nothing.
        dismissLoading();
        Logger.error("ReceiverListActivity", "Get receiver list got error");
        ToastUtils.showToast(activity, R.string.care_get_receiver_error);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDataChanged()
    {
        // Sums the checked uids across all groups; for example, 2 checked in one group and 1 in
        // another gives the title (3).
        int itemCount = 0;
        for (WrapAddress<Friend> wrapAddress : addressList)
        {
            itemCount += wrapAddress.getCheckedSet().size();
        }
        setToolbarTitle(getString(R.string.care_send_to_title)
                + MessageFormat.format("({0})", itemCount));
    }

    private Observable<List<WrapAddress<Friend>>> createReceiverObservable()
    {
        return Observable.create(new ReceiverLoader(this));
    }

    private void dismissLoading()
    {
        // Dismisses only while the fragment still has a live dialog, so a second call does
        // nothing.
        if (loadingDialog != null && loadingDialog.getDialog() != null)
        {
            loadingDialog.dismiss();
        }
    }

    private void createLoadingDialog()
    {
        if (loadingDialogBuilder == null)
        {
            // Not cancelable, even by a touch outside, so the dialog stays up until dismissLoading
            // runs.
            loadingDialogBuilder = com.avast.android.dialogs.fragment.ProgressDialogFragment.createBuilder(this, getSupportFragmentManager())
                    .setCancelable(false)
                    .setCancelableOnTouchOutside(false)
                    .setRequestCode(0);
        }
    }

    private void showLoading(int resId)
    {
        if (loadingDialogBuilder == null)
        {
            createLoadingDialog();
        }
        else if (loadingDialog == null)
        {
            loadingDialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) loadingDialogBuilder.setMessage(resId).show();
        }
        else
        {
            // A fragment whose dialog is gone is replaced by a newly shown one; a live one only
            // gets its message swapped.
            if (loadingDialog.getDialog() == null)
            {
                loadingDialog = (com.avast.android.dialogs.fragment.ProgressDialogFragment) loadingDialogBuilder.setMessage(resId).show();
            }
            else
            {
                loadingDialog.setMessage(getString(resId));
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        dismissLoading();
        finish();
    }
}
