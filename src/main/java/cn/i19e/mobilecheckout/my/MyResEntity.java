/*
 * Read-only access to results that MyModel stores: merchant info, account, cash-out and card-bind
 * data, read after callbacks.
 */
package cn.i19e.mobilecheckout.my;

import cn.i19e.mobilecheckout.entity.BindInfo;
import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.Map;

public interface MyResEntity extends ResEntity {
	Map<String, String> getInfoResult();
	Map<String, String> getAccountResult();

	BindInfo getCardBindInfo();

	Map<String, String> getCashOutResult();
}
