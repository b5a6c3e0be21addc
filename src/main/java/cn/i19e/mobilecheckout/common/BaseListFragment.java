package cn.i19e.mobilecheckout.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.widget.AbsListView;
import android.widget.Toast;

import cn.i19e.mobilecheckout.framework.BaseBean;
import cn.i19e.mobilecheckout.framework.UpdatableView;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.adapter.SimpleArrayAdapter;
import cn.i19e.mobilecheckout.framework.ui.ProgressDialogFragment;

import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list view over a BaseListModel. The first page comes from the presenter's initial FETCH
 * with the model's init data (type, pageSize, lastIndex); reaching the end of the list asks for the
 * page after the last row's index, and a request with an empty lastIndex starts the list anew.
 */
public abstract class BaseListFragment extends ListFragment implements UpdatableView<BaseListModel> {

    protected List<UpdatableView.UserActionListener> mListeners = new ArrayList<>();
    protected SimpleArrayAdapter<BaseBean> adapter;
    /** type, pageSize and lastIndex of the last page asked for. */
    protected Bundle args = new Bundle();
    protected int pageSize = 10;
    protected String lastIndex = "";
    private int totalNum;
    private boolean loading;
    private boolean isDestroyed;

    protected abstract SimpleArrayAdapter<BaseBean> createAdapter();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = createAdapter();
        setListAdapter(adapter);
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (total > 0 && first + visible >= total) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    public void displayData(BaseListModel model, UserActionEnum actionEnum) {
        if (actionEnum == null) {
            // The first display: the presenter is about to send FETCH with the init data.
            if (model.getInitData() != null) {
                args = new Bundle(model.getInitData());
                pageSize = args.getInt("pageSize", pageSize);
                lastIndex = "";
                loading = true;
            }
            return;
        }
        if (actionEnum.getId() != BaseListModel.ListUserActionEnum.FETCH.getId()) {
            return;
        }
        loading = false;
        if ("".equals(args.getString("lastIndex", ""))) {
            adapter.clear();
        }
        totalNum = model.getTotalNum();
        List<BaseBean> page = model.getList();
        if (totalNum > 0 && page != null) {
            adapter.addAll(page);
        }
        if (adapter.getCount() > 0) {
            Object last = adapter.getItem(adapter.getCount() - 1);
            if (last instanceof ShowInListable) {
                lastIndex = ((ShowInListable) last).getIndex();
            }
        }
        setListShown(true);
    }

    /** Asks for the page after the last row, while rows are missing and no request runs. */
    public void loadNextPage() {
        if (!loading && adapter != null && adapter.getCount() > 0 && adapter.getCount() < totalNum) {
            fetch(lastIndex);
        }
    }

    /** Starts the list again from its first page, with the current args. */
    public void reload() {
        fetch("");
    }

    /** Asks for the page after index ("" for the first page) with the current args. */
    protected void fetch(String index) {
        loading = true;
        args.putInt("pageSize", pageSize);
        args.putString("lastIndex", index);
        for (UpdatableView.UserActionListener l : mListeners) {
            l.onUserAction(BaseListModel.ListUserActionEnum.FETCH, new Bundle(args));
        }
    }

    @Override
    public void displayErrorMessage(VolleyError volleyError, UserActionEnum actionEnum) {
        loading = false;
        setListShown(true);
        Toast.makeText(getActivity(), volleyError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addListener(UpdatableView.UserActionListener listener) {
        mListeners.add(listener);
    }

    @Override
    public boolean isEnable() {
        return isVisible() && !isDestroyed && isResumed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }

    @Override
    public void showProgressDialog(String message) {
        if (!isDestroyed) {
            ProgressDialogFragment.newInstance(message).show(getActivity().getSupportFragmentManager(), "progressdialog");
        }
    }

    @Override
    public void dismissProgressDialog() {
        DialogFragment df = (DialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("progressdialog");
        if (df != null && df.getDialog() != null && df.getDialog().isShowing()) {
            df.dismiss();
        }
    }
}
