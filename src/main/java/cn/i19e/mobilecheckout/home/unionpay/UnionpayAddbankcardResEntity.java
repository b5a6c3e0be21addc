/*
 * Declares the read-only results the fragment reads from the model after a request: the bank list,
 * and the result maps of the add-card and commit requests.
 */
package cn.i19e.mobilecheckout.home.unionpay;

import cn.i19e.mobilecheckout.entity.Bank;
import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.ArrayList;
import java.util.Map;

public interface UnionpayAddbankcardResEntity extends ResEntity {

	public String getBankListStr();// 银行列表响应字符串

	public Map<String, String> getBankListMap();// 银行列表map

	public Map<String, String> getCommitResult();// 添加充值信息的结果map
	
	public Map<String, String> getAddpaycardResult();// 添加保存卡后的结果map

	public ArrayList<Bank> getBanks();// banks
}
