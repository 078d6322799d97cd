/*
 * Holds a supplier's account settings and balances: clearing forms, service charges, total and
 * usable balance, and whether a password is set. Every value except the description list and the
 * boolean is a String stored unchanged.
 */
package com.valdetix.gys.model.my;

import java.util.List;

public class SupplierAccountModel {


    private String cashClearingForm;
    private String cashServiceCharge;
    private String clearingForm;
    /**
     * This is the only list field; it is null until set and is returned as the same object.
     */
    private List<String> clearingFormDescription;
    private String id;
    /**
     * Primitive boolean, so it reads false until setIsPassword(true) is called; there is no null
     * state to tell "unknown" apart from "not set".
     */
    private boolean isPassword;
    private String serviceTariffing;
    private String supplierId;
    /**
     * Balances are text, so comparing totalBalance with useBalance needs parsing by the caller.
     */
    private String totalBalance;
    private String useBalance;

    public String getCashClearingForm() {
        return cashClearingForm;
    }

    public String getCashServiceCharge() {
        return cashServiceCharge;
    }

    public String getClearingForm() {
        return clearingForm;
    }

    public List<String> getClearingFormDescription() {
        return clearingFormDescription;
    }

    public String getId() {
        return id;
    }

    public String getServiceTariffing() {
        return serviceTariffing;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public String getUseBalance() {
        return useBalance;
    }

    /**
     * The doubled Is in the name yields a bean property called isPassword for tools that derive
     * names from is/get/set prefixes.
     */
    public boolean isIsPassword() {
        return isPassword;
    }

    public void setCashClearingForm(String cashClearingForm) {
        this.cashClearingForm = cashClearingForm;
    }

    public void setCashServiceCharge(String cashServiceCharge) {
        this.cashServiceCharge = cashServiceCharge;
    }

    public void setClearingForm(String clearingForm) {
        this.clearingForm = clearingForm;
    }

    public void setClearingFormDescription(List<String> clearingFormDescription) {
        this.clearingFormDescription = clearingFormDescription;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsPassword(boolean isPassword) {
        this.isPassword = isPassword;
    }

    public void setServiceTariffing(String serviceTariffing) {
        this.serviceTariffing = serviceTariffing;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public void setUseBalance(String useBalance) {
        this.useBalance = useBalance;
    }
}
