package com.alipay.sdk.app;

import com.talteto.backend.MoneyData;
import com.talteto.backend.Store;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Tests only: Alipay as if the user paid. The order (its out_trade_no) is credited on the backend's
 * store, as Alipay's notice to the backend would, then the SDK answers 9000.
 */
@Implements(PayTask.class)
public class ShadowPaidPayTask {

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        credit(orderInfo);
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "9000");
        return result;
    }

    /** Credits the recharge order that the order string names. */
    public static void credit(String orderInfo) {
        Store st = Store.get();
        synchronized (st) {
            MoneyData.Order o = st.money.orders.remove(Integer.parseInt(orderInfo.replaceAll(".*out_trade_no=(\\d+).*", "$1")));
            st.money.move(st, st.users.get(o.userId), false, "", o.money, 3, "支付宝充值", null);
        }
    }
}
