/*
 * One redeemable product for list display, keyed by its on-shelf time; create builds a sample with
 * fixed values.
 */
package cn.i19e.mobilecheckout.entity;

import cn.i19e.mobilecheckout.common.ShowInListable;
import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 商品
 * Product
 */
public class Product extends BaseBean implements ShowInListable {

    public String productId;

    /** 商品名称 */
    public String productName;

    /** 积分 */
    public String amount;

    /** 详情 */
    public String remark;

    /** 图片  */
    public String picurl;

    /** 剩余兑换数量*/
    public String remain;

    /** 上架时间 */
    public String onShelfTime;

    @Override
    public String getIndex() {
        return onShelfTime == null ? "" : onShelfTime;
    }

    /**
     * Only name and points are set. onShelfTime stays null, so getIndex returns an empty string
     * for this sample.
     */
    public static Product create(){
        Product product = new Product();
        product.productName = "电费过";
        product.amount = "1300";
        return product;
    }
}
