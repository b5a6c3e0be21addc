package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.framework.BaseBean;

import java.util.List;

/**
 * ListResponse
 */
public interface ListResponse {

    /*获取返回的对象列表*/
    List<BaseBean> getList();

    /*获取列表的条目总数*/
    int getTotalNum();
}
