/*
 * Exposes a notice request's Notice, result code and result description to views.
 */
package cn.i19e.mobilecheckout.home.notice;

import cn.i19e.mobilecheckout.entity.Notice;
import cn.i19e.mobilecheckout.framework.ResEntity;

public interface NoticeResEntity extends ResEntity{
    Notice getNotice();
    String getResultCode();
    String getResultDesc();
}
