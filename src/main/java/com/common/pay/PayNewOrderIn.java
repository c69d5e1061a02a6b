/*
 * Carries the fields of a new payment order as one serializable bean: callers fill it through
 * setters, and toString renders every field for logging. All fields are strings except the float
 * amount, which starts at 0.0. os starts as "1" and currency as "CNY", and both keep those values
 * unless setOs or setCurrency is called. Only bizInfo, chnl2Flag and ext3 have getters, and no
 * other method here reads the remaining fields except toString. @Keep tells the Android shrinker
 * to keep the class.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayNewOrderIn implements Serializable {
    /**
     * Has no default and stays null until setDbtId is called, as does every field here except os,
     * currency and amount.
     */
    private String dbtId;
    /**
     * 游戏ID
     */
    private String gameId;
    /**
     * app版本
     */
    private String appVer;
    /**
     * 包名
     */
    private String pkg;
    /**
     * 渠道编号
     */
    private String chnl;
    /**
     * 硬件型号
     */
    private String model;
    /**
     * 平台
     */
    private String os = "1";
    /**
     * 平台版本号
     */
    private String osVer;
    /**
     * 设备号
     */
    private String deviceId;
    /**
     * 用户ID
     */
    private String userId;
    /**
     * 语言
     */
    private String lang;
    /**
     * 产品id
     */
    private String prodId;
    /**
     * 产品名称
     */
    private String prodName;
    /**
     * Free-form order text, set only through setBody and printed by toString; nothing here limits
     * its length or content.
     */
    private String body;
    /**
     * 币种，默认CNY
     */
    private String currency = "CNY";
    /**
     * 产品金额
     */
    private float amount;
    /**
     * 支付渠道
     */
    private String payChnl;
    /**
     * 二次支付渠道
     */
    private String payChnl2;

    /**
     * Written only through setInstVer and read by nothing here except toString.
     */
    private String instVer;
    /**
     * 安卓id
     */
    private String androidId;

    /**
     * IDFA
     */
    private String idfa;
    /**
     * payAppId is kept apart from payChnl and payChnl2; the bean never checks that the three
     * agree.
     */
    private String payAppId;
    /**
     * 游戏扩展参数1
     */
    private String ext1;
    /**
     * 游戏扩展参数2
     */
    private String ext2;
    /**
     * The four chnl* fields are independent strings with no defaults; none of them is checked
     * against chnl.
     */
    private String chnlFlag;
    private String chnlCountry;
    private String chnlAb;
    private String chnlAzb;

    /**
     * gaid, afid, oaid and adid are stored exactly as given, with no defaults. An unset one stays
     * null, and toString prints it as null.
     */
    private String gaid;
    private String afid;
    private String oaid;
    private String adid;
    private String chnl2Flag;
    /**
     * bizInfo, chnl2Flag and ext3 are the only fields that have getters as well as setters.
     */
    private String bizInfo;
    private String ext3;
    public String getBizInfo() {
        return bizInfo;
    }

    public String getChnl2Flag() {
        return chnl2Flag;
    }

    public String getExt3() {
        return ext3;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAfid(String afid) {
        this.afid = afid;
    }

    /**
     * amount is a float, so a value such as 0.1 is held only approximately. There is no check for
     * zero or negative values, and it defaults to 0.0.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setBizInfo(String bizInfo) {
        this.bizInfo = bizInfo;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setChnl2Flag(String chnl2Flag) {
        this.chnl2Flag = chnl2Flag;
    }

    public void setChnlAb(String chnlAb) {
        this.chnlAb = chnlAb;
    }

    public void setChnlAzb(String chnlAzb) {
        this.chnlAzb = chnlAzb;
    }

    public void setChnlCountry(String chnlCountry) {
        this.chnlCountry = chnlCountry;
    }

    public void setChnlFlag(String chnlFlag) {
        this.chnlFlag = chnlFlag;
    }

    /**
     * Replaces the CNY default. Passing null clears it, and toString then shows currency='null'.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Overwrites the default os of "1"; no value is validated.
     */
    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPayAppId(String payAppId) {
        this.payAppId = payAppId;
    }

    public void setPayChnl(String payChnl) {
        this.payChnl = payChnl;
    }

    public void setPayChnl2(String payChnl2) {
        this.payChnl2 = payChnl2;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Concatenates every field in declaration order, wrapping string fields in single quotes
        // but not amount. A bean with nothing set prints os='1', currency='CNY' and amount=0.0,
        // with every other field as 'null'.
        return "PayNewOrderIn{" +
                "dbtId='" + dbtId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", appVer='" + appVer + '\'' +
                ", pkg='" + pkg + '\'' +
                ", chnl='" + chnl + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", osVer='" + osVer + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", lang='" + lang + '\'' +
                ", prodId='" + prodId + '\'' +
                ", prodName='" + prodName + '\'' +
                ", body='" + body + '\'' +
                ", currency='" + currency + '\'' +
                ", amount=" + amount +
                ", payChnl='" + payChnl + '\'' +
                ", payChnl2='" + payChnl2 + '\'' +
                ", instVer='" + instVer + '\'' +
                ", androidId='" + androidId + '\'' +
                ", idfa='" + idfa + '\'' +
                ", payAppId='" + payAppId + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", chnlFlag='" + chnlFlag + '\'' +
                ", chnlCountry='" + chnlCountry + '\'' +
                ", chnlAb='" + chnlAb + '\'' +
                ", chnlAzb='" + chnlAzb + '\'' +
                ", gaid='" + gaid + '\'' +
                ", afid='" + afid + '\'' +
                ", oaid='" + oaid + '\'' +
                ", adid='" + adid + '\'' +
                ", chnl2Flag='" + chnl2Flag + '\'' +
                ", bizInfo='" + bizInfo + '\'' +
                ", ext3='" + ext3 + '\'' +
                '}';
    }
}
