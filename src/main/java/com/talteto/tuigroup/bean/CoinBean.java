package com.talteto.tuigroup.bean;

import com.talteto.tuicore.net.HttpData;

/**
 * The user's coins in a group.
 */
public class CoinBean extends HttpData<CoinBean.DataBean> {

    public static class DataBean {
        private double userCoin;

        public double getUserCoin() {
            return userCoin;
        }
    }
}
