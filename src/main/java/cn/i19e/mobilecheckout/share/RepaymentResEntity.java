/*
 * Result contract for a repayment flow: JSON replies for order payment and submission, plus a list
 * of banks.
 */
package cn.i19e.mobilecheckout.share;

import cn.i19e.mobilecheckout.entity.Bank2;
import cn.i19e.mobilecheckout.framework.ResEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public interface RepaymentResEntity extends ResEntity {
	public JSONObject getOrderPayRes();

	public JSONObject getOrderSubmitRes();
	
	public ArrayList<Bank2> getBankList();
}
