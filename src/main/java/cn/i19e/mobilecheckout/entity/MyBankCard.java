/*
 * Holds bank card details (number, bank, owner, phone, identity number, validity, card type, CVV2
 * and a save flag) and is Parcelable, so it can be passed between Android components. The Parcel
 * constructor reads the ten strings in exactly the order writeToParcel writes them, and CREATOR
 * rebuilds instances from that stream.
 */
package cn.i19e.mobilecheckout.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 银行卡
 * MyBankCard
 */
public class MyBankCard extends BaseBean implements Parcelable {

    public String card_num;
    public String bank_id;
    public String bank_name;
    public String card_owner;
    public String phone;
    public String identity_num;
    public String validdate;
    public String card_type;
    public String cvv2;
    public String saveCard;//是否保存信用卡

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Any new field must be written here and read at the same position in the Parcel constructor.
     * A mismatch shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.card_num);
        dest.writeString(this.bank_id);
        dest.writeString(this.bank_name);
        dest.writeString(this.card_owner);
        dest.writeString(this.phone);
        dest.writeString(this.identity_num);
        dest.writeString(this.validdate);
        dest.writeString(this.card_type);
        dest.writeString(this.cvv2);
        dest.writeString(this.saveCard);
    }

    public MyBankCard() {
    }

    protected MyBankCard(Parcel in) {
        this.card_num = in.readString();
        this.bank_id = in.readString();
        this.bank_name = in.readString();
        this.card_owner = in.readString();
        this.phone = in.readString();
        this.identity_num = in.readString();
        this.validdate = in.readString();
        this.card_type = in.readString();
        this.cvv2 = in.readString();
        this.saveCard = in.readString();
    }

    public static final Parcelable.Creator<MyBankCard> CREATOR = new Parcelable.Creator<MyBankCard>() {
        @Override
        public MyBankCard createFromParcel(Parcel source) {
            return new MyBankCard(source);
        }

        // Array factory required by the Parcelable.Creator contract.
        @Override
        public MyBankCard[] newArray(int size) {
            return new MyBankCard[size];
        }
    };
}
