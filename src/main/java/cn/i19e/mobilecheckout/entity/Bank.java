/*
 * A bank entry with an id and a name that can travel in a Parcel and, through BaseBean, also be
 * serialized. The Parcel constructor and the CREATOR rebuild it from the fields that writeToParcel
 * wrote.
 */
package cn.i19e.mobilecheckout.entity;

import android.os.Parcel;
import android.os.Parcelable;

import cn.i19e.mobilecheckout.framework.BaseBean;

/**
 * 银行（qrybanks 的 banklist）
 * Bank
 */
public class Bank extends BaseBean implements Parcelable {

    public String bank_id;

    public String bank_name;

    public Bank() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: bank_id first, then
     * bank_name.
     */
    protected Bank(Parcel in) {
        this.bank_id = in.readString();
        this.bank_name = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bank_id);
        dest.writeString(this.bank_name);
    }

    /**
     * Android finds this static CREATOR by name to rebuild banks, and arrays of banks, from a
     * Parcel.
     */
    public static final Parcelable.Creator<Bank> CREATOR = new Parcelable.Creator<Bank>() {
        @Override
        public Bank createFromParcel(Parcel source) {
            return new Bank(source);
        }

        @Override
        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };
}
