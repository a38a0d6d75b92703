/*
 * Data holder for a payment: a balance option and balance, third-party payment parameters, extra
 * data and result fields. The JSON key "package" maps to the Package field through the Gson
 * annotation, because package is a Java keyword.
 */
package com.cocos.game;

import com.google.gson.annotations.SerializedName;

public class PaymentInfo {

    public boolean canPayByBalance;
    public int defaultThirdPartyPay;
    public double balance;
    public String partnerId;
    public String prepayId;
    @SerializedName("package")
    public String Package;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String appId;
    public String extData;
    public String balanceDesc;
    public String resultId;
    public String resultDesc;
}
