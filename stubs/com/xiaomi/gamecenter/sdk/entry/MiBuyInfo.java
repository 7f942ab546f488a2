/*
 * Stand-in for the Xiaomi game SDK's order (com.xiaomi.gamecenter.sdk.entry.MiBuyInfo); amount in yuan.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String mCpOrderId;
    private int mCount;
    private String mCpUserInfo;
    private int mAmount;
    private String mProductCode;

    public void setCpOrderId(String cpOrderId) {
        mCpOrderId = cpOrderId;
    }

    public void setCount(int count) {
        mCount = count;
    }

    public void setCpUserInfo(String cpUserInfo) {
        mCpUserInfo = cpUserInfo;
    }

    public void setAmount(int amount) {
        mAmount = amount;
    }

    public void setProductCode(String productCode) {
        mProductCode = productCode;
    }

    @Override
    public String toString() {
        return "cpOrderId=" + mCpOrderId + " count=" + mCount + " cpUserInfo=" + mCpUserInfo
                + " amount=" + mAmount + " productCode=" + mProductCode;
    }
}
