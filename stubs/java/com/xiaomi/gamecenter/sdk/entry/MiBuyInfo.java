/* Stand-in for the Xiaomi game-center SDK's buy info (see MiCommplatform). */
package com.xiaomi.gamecenter.sdk.entry;

import android.os.Bundle;

public class MiBuyInfo {
    private String cpOrderId, productCode, cpUserInfo;
    private int count, amount;
    private Bundle extraInfo;

    public void setCpOrderId(String cpOrderId) { this.cpOrderId = cpOrderId; }

    public void setProductCode(String productCode) { this.productCode = productCode; }

    public void setCount(int count) { this.count = count; }

    public void setCpUserInfo(String cpUserInfo) { this.cpUserInfo = cpUserInfo; }

    public void setAmount(int amount) { this.amount = amount; }

    public void setExtraInfo(Bundle extraInfo) { this.extraInfo = extraInfo; }

    @Override
    public String toString() {
        return "MiBuyInfo{cpOrderId=" + cpOrderId + ", productCode=" + productCode + ", count=" + count
                + ", amount=" + amount + ", cpUserInfo=" + cpUserInfo + ", extraInfo=" + extraInfo + "}";
    }
}
