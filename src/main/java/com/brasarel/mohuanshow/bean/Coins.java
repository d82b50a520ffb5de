package com.brasarel.mohuanshow.bean;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Coins implements Serializable {

    private long   TodayCoins;
    private long   CurrentCoins;
    private String CurrentMoney;

    public long getTodayCoins() {
        return TodayCoins;
    }

    public long getCurrentCoins() {
        return CurrentCoins;
    }

    public String getCurrentMoney() {
        return CurrentMoney;
    }
}
