/*
 * One notice for list display, keyed by createTime; getStatus turns the read flag into a label.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 公告
 * Notice
 */
public class Notice extends BaseBean implements ShowInListable {

    public String id;

    public String createTime;

    public String title;

    public String noticeId;

    public String content;
    public String create_time;
    public String status;


    @Override
    public String getIndex() {
        return createTime == null ? "" : createTime;
    }

    /**
     * 1 gives 已读 (read) and 0 gives 未读 (unread). Any other value, including null, is returned as
     * is, because equals is called on the literals.
     */
    public String getStatus(){
       return "1".equals(status) ? "已读" : "0".equals(status)?"未读" : status;
    }
}
