/*
 * Callback contract reporting whether a request succeeded or failed, each with its RequestBean.
 */
package cn.melnovio.sdk.demo.mobile;

import cn.brivavex.sdk.api.bean.RequestBean;

public interface RequestResultListener {
	public void requestSuccess(RequestBean bean) ;
	
	public void requestFail(RequestBean bean) ;
}
