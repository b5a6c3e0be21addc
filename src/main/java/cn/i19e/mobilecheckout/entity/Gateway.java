/*
 * Holds payment gateway settings (gateway type, card type, settle type, channel, and sale and cost
 * rates) and is Parcelable, so it can be passed between Android components. writeToParcel writes
 * ten strings, and the Parcel constructor reads them back in the same order. CREATOR is what
 * Android uses to rebuild instances, so all three must change together.
 */
package cn.i19e.mobilecheckout.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.i19e.mobilecheckout.framework.BaseBean;

public class Gateway extends BaseBean implements Parcelable {
    public String pay_gateway_id;
    public String pay_gateway_name;
    public String pay_gateway_type;//支付网关类型
    public String card_type;// 银行卡類型
    public String settle_type; //结算类型
    public String sp_id; //支付通道
    public String sale_rate; //收款费率
    public String cost_rate; //成本费率
    public String settleType;
    public String status;


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the parcel format. It must match the read order in the Parcel
     * constructor, or values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pay_gateway_id);
        dest.writeString(this.pay_gateway_name);
        dest.writeString(this.pay_gateway_type);
        dest.writeString(this.card_type);
        dest.writeString(this.settle_type);
        dest.writeString(this.sp_id);
        dest.writeString(this.sale_rate);
        dest.writeString(this.cost_rate);
        dest.writeString(this.settleType);
        dest.writeString(this.status);
    }

    /**
     * Declaring the Parcel constructor removes the implicit default one, so this no-argument
     * constructor is kept for ordinary creation.
     */
    public Gateway() {
    }

    protected Gateway(Parcel in) {
        this.pay_gateway_id = in.readString();
        this.pay_gateway_name = in.readString();
        this.pay_gateway_type = in.readString();
        this.card_type = in.readString();
        this.settle_type = in.readString();
        this.sp_id = in.readString();
        this.sale_rate = in.readString();
        this.cost_rate = in.readString();
        this.settleType = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<Gateway> CREATOR = new Parcelable.Creator<Gateway>() {
        @Override
        public Gateway createFromParcel(Parcel source) {
            return new Gateway(source);
        }

        @Override
        public Gateway[] newArray(int size) {
            return new Gateway[size];
        }
    };
}
