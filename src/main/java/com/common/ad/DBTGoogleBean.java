/*
 * Holds one cached Google payment record: product id, name, price and type, the two order numbers,
 * the billing token, a state value, a version, a quantity and an acknowledgement flag. Most
 * setters ignore empty or zero input, so a field keeps its earlier value rather than being
 * blanked. It is Serializable, and PayManager reads these records from the helper's success cache
 * to answer acknowledgement checks and to finish already-owned purchases.
 */
package com.common.ad;

import android.text.TextUtils;

import java.io.Serializable;

/**
 *
 * DBT Google 支付缓存的支付信息。
 *
 */
public class DBTGoogleBean implements Serializable {
    /**
     * String fields start as empty strings, so getters return "" rather than null until a setter
     * stores a value.
     */
    private String proId = "";
    private String productName = "";
    private Float price = 0.0f;
    private Integer type = 0;
    private String dbtOrderNo = "";
    private String googleToken = "";
    /**
     * Starts at 0 because it has no initializer.
     */
    private int stateMachine;
    private String version = "";
    private String platOrderNo = "";
    /**
     * Defaults to 1, matching the quantity PayManager assumes when none is reported.
     */
    private int quantity = 1;
    private boolean isAcknowledged = false;

    public String getDbtOrderNo() {
        return dbtOrderNo;
    }

    public String getGoogleToken() {
        return googleToken;
    }

    public String getPlatOrderNo() {
        return platOrderNo;
    }

    public Float getPrice() {
        return price;
    }

    public String getProId() {
        return proId;
    }

    public String getProductName() {
        return productName;
    }

    public int getQuantity() {
        return quantity;
    }

    public int getStateMachine() {
        return stateMachine;
    }

    public Integer getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public boolean isAcknowledged() {
        return isAcknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        isAcknowledged = acknowledged;
    }

    public void setDbtOrderNo(String dbtOrderNo) {
        // Null or empty input is ignored, so an order number that has been set cannot be cleared
        // through this setter.
        if (TextUtils.isEmpty(dbtOrderNo)) {
            return;
        }
        this.dbtOrderNo = dbtOrderNo;
    }

    public void setGoogleToken(String googleToken) {
        if (TextUtils.isEmpty(googleToken)) {
            return;
        }
        this.googleToken = googleToken;
    }

    public void setPlatOrderNo(String platOrderNo) {
        if (TextUtils.isEmpty(platOrderNo)) {
            return;
        }
        this.platOrderNo = platOrderNo;
    }

    public void setPrice(Float price) {
        // A zero price is ignored, so setPrice(0.0f) after setPrice(1.99f) still leaves 1.99.
        if (price == 0.0f) {
            return;
        }
        this.price = price;
    }

    public void setProId(String proId) {
        // Unlike the guarded setters, this stores its argument as given, including an empty string
        // or null.
        this.proId = proId;
    }

    public void setProductName(String productName) {
        if (TextUtils.isEmpty(productName)) {
            return;
        }
        this.productName = productName;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setStateMachine(int stateMachine) {
        this.stateMachine = stateMachine;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return;
        }
        this.version = version;
    }

    @Override
    public String toString() {
        // Quantity and the acknowledgement flag are printed inside quotes, and the billing token
        // is included in full.
        return "DBTGoogleBean{" +
                "proId='" + proId + '\'' +
                ", productName='" + productName + '\'' +
                ", price=" + price +
                ", type=" + type +
                ", dbtOrderNo='" + dbtOrderNo + '\'' +
                ", googleToken='" + googleToken + '\'' +
                ", stateMachine=" + stateMachine +
                ", version='" + version + '\'' +
                ", platOrderNo='" + platOrderNo + '\'' +
                ", quantity='" + quantity + '\'' +
                ", isAcknowledged ='" + isAcknowledged + '\'' +
                '}';
    }
}
