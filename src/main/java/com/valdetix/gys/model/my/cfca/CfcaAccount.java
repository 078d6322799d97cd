/*
 * Carries the account fields and an optional bound card, and is Parcelable so it can be passed
 * between Android components. The parcel constructor reads fields in exactly the order
 * writeToParcel writes them. The nested card travels as a Serializable object inside the parcel.
 * getBindBankCard turns the card into an id and a short label.
 */
package com.valdetix.gys.model.my.cfca;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.Pair;

/**
 * The supplier's fund (electronic bank) account and the bank card bound to it.
 */
public class CfcaAccount implements Parcelable {
    private String id;
    private String cltaccCltnm;
    private boolean isPersonal;
    private String cltaccBnkeid;
    private String cltaccOpenbknm;
    private String cltaccAcctcd;
    private String cltaccSubno;
    private String cltaccCltpid;
    private CfcaAccountBankCard cfcaAccountBankCard;

    /**
     * Reads in the same order as writeToParcel. A field added, removed or reordered in one method
     * but not the other shifts every later read. The boolean comes back from a byte, where any
     * non-zero value means true.
     */
    protected CfcaAccount(Parcel in) {
        id = in.readString();
        cltaccCltnm = in.readString();
        isPersonal = in.readByte() != 0;
        cltaccBnkeid = in.readString();
        cltaccOpenbknm = in.readString();
        cltaccAcctcd = in.readString();
        cltaccSubno = in.readString();
        cltaccCltpid = in.readString();
        cfcaAccountBankCard = (CfcaAccountBankCard) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(cltaccCltnm);
        dest.writeByte((byte) (isPersonal ? 1 : 0));
        dest.writeString(cltaccBnkeid);
        dest.writeString(cltaccOpenbknm);
        dest.writeString(cltaccAcctcd);
        dest.writeString(cltaccSubno);
        dest.writeString(cltaccCltpid);
        // writeSerializable requires CfcaAccountBankCard to implement Serializable, which it does.
        dest.writeSerializable(cfcaAccountBankCard);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so describeContents reports 0.
        return 0;
    }

    public static final Creator<CfcaAccount> CREATOR = new Creator<CfcaAccount>() {
        @Override
        public CfcaAccount createFromParcel(Parcel in) {
            return new CfcaAccount(in);
        }

        @Override
        public CfcaAccount[] newArray(int size) {
            return new CfcaAccount[size];
        }
    };

    /**
     * The bound card as (card id, text shown for it: bank name and last four digits).
     */
    public Pair<String, String> getBindBankCard() {
        // With no card, the id is null and the label is empty. Otherwise, a null number is treated
        // as "", and Math.max keeps substring from starting below 0. For example, number
        // "123456789" with bank name "ABC" gives "ABC(6789)". Number "12" gives start max(0, -2) =
        // 0, so the label is "ABC(12)".
        if (cfcaAccountBankCard == null) {
            return new Pair<>(null, "");
        }
        String no = cfcaAccountBankCard.bkaccAccno == null ? "" : cfcaAccountBankCard.bkaccAccno;
        return new Pair<>(cfcaAccountBankCard.id, cfcaAccountBankCard.bkaccOpenbknm + "(" + no.substring(Math.max(0, no.length() - 4)) + ")");
    }

    public String getId() {
        return id;
    }

    public String getCltaccCltnm() {
        return cltaccCltnm;
    }

    public boolean isPersonal() {
        return isPersonal;
    }

    public String getCltaccBnkeid() {
        return cltaccBnkeid;
    }

    public String getCltaccOpenbknm() {
        return cltaccOpenbknm;
    }

    public String getCltaccAcctcd() {
        return cltaccAcctcd;
    }

    public String getCltaccSubno() {
        return cltaccSubno;
    }

    public String getCltaccCltpid() {
        return cltaccCltpid;
    }

    public CfcaAccountBankCard getCfcaAccountBankCard() {
        return cfcaAccountBankCard;
    }

    public static class CfcaAccountBankCard implements Serializable {
        private String id;
        private String bkaccAccno;
        private String bkaccOpenbknm;
        private String cltBasicacctno;

        public String getId() {
            return id;
        }

        public String getBkaccAccno() {
            return bkaccAccno;
        }

        public String getBkaccOpenbknm() {
            return bkaccOpenbknm;
        }

        public String getCltBasicacctno() {
            return cltBasicacctno;
        }
    }
}
