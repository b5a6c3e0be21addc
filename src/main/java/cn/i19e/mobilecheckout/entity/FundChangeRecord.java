/*
 * One account ledger entry for list display. Raw fields hold server codes. getAmount and
 * getTrade_type turn the credit flag and the trade type into display text, and getIndex keys the
 * entry by accounting time.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 交易记录
 * FundChangeRecord
 */
public class FundChangeRecord extends BaseBean implements ShowInListable {

    public String accounting_id;
    public String accounting_time;
    public String remark;
    public String balance;
    public String trade_type;
    public String  amount;
    public String trade_credit_flag;
    public String relate_order_id;
    public String pay_gateway_type;


    /**
     * Adds a sign from the credit flag and appends the yuan unit, so flag ADD with amount 10 gives
     * +10元. NIL or any other flag returns the bare amount. trade_credit_flag must be non-null,
     * because a switch on a null String throws NullPointerException.
     */
    public String getAmount(){
        String txt = amount;
        switch (trade_credit_flag) { /*ADD - 增加；SUB - 減少；NIL - 不变*/
            case "ADD":
                txt = "+"+amount + "元";
                break;
            case "SUB":
                txt = "-"+amount + "元";
                break;
            default:
                break;
        }
        return txt;
    }

    /**
     * Maps six trade type codes to Chinese labels and returns any other code unchanged. trade_type
     * must be non-null for the switch.
     */
    public String getTrade_type(){
        String txt = trade_type;
        switch (trade_type) {
            case "trans_in":
                txt = "转账转入";
                break;
            case "trans_out":
                txt = "转账转出";
                break;
            case "cash_charge":
                txt = "资金充值本金";
                break;
            case "cash_charge_fee":
                txt = "资金充值手续费";
                break;
            case "cash_rebate_in":
                txt = "资金返佣账户转入";
                break;
            case "cash_out":
                txt = "资金提现本金";
                break;
            default:
                break;
        }
        return txt;
    }

    /**
     * A null accounting_time gives an empty index rather than null.
     */
    @Override
    public String getIndex() {
        return accounting_time == null ? "" : accounting_time;
    }
}
