package cn.i19e.mobilecheckout.common;

import android.os.Bundle;
import android.support.annotation.Nullable;

import cn.i19e.mobilecheckout.entity.ListResponse;
import cn.i19e.mobilecheckout.framework.UserActionEnum;
import cn.i19e.mobilecheckout.framework.base.BaseModel;

/** A model of a paged list: FETCH asks for a page, FETCH_DETAIL for one row's detail. */
public abstract class BaseListModel extends BaseModel<BaseListModel.ListUserActionEnum> implements ListResponse {

    /** args holds type, pageSize and lastIndex (the index of the last row shown, "" for the first page). */
    protected abstract void fetch(Bundle args, UserActionEnum action);

    protected void fetchDetail(Bundle args, ListUserActionEnum action) {
    }

    @Override
    public boolean requestModelUpdate(ListUserActionEnum action, @Nullable Bundle args) {
        if (action == ListUserActionEnum.FETCH) {
            fetch(args, action);
        } else {
            fetchDetail(args, action);
        }
        return true;
    }

    @Override
    public UserActionEnum[] getValidActions() {
        return ListUserActionEnum.values();
    }

    public enum ListUserActionEnum implements UserActionEnum {
        FETCH(1, false),
        FETCH_DETAIL(2, true);

        private final int id;
        private final boolean isNeedShowProgressBar;

        ListUserActionEnum(int id, boolean isNeedShowProgressBar) {
            this.id = id;
            this.isNeedShowProgressBar = isNeedShowProgressBar;
        }

        @Override
        public boolean isNeedShowProgressBar() {
            return isNeedShowProgressBar;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public boolean isAssociated(Object useraction) {
            return true;
        }
    }
}
