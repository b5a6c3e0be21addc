/*
 * One points entry for list display, keyed by createTime; create builds a sample entry with a rule
 * name, an amount and a time.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 积分
 * @description    积分
 * @packagename    cn.i19e.mobilecheckout.entity
 */
public class Point extends BaseBean implements ShowInListable {

    /** 规则名称 */
    public String ruleName;

    /** 时间 */
    public String createTime;

    /** 积分金额 */
    public String pointAmount;

    /**
     * A null createTime yields an empty index rather than null, so list code never receives null.
     */
    @Override
    public String getIndex() {
        return createTime == null ? "" : createTime;
    }

    public static Point create(){
        Point point = new Point();
        point.ruleName = "电费过";
        point.pointAmount = "1300";
        point.createTime="2016-09-12 12:12:43";
        return point;
    }
}
