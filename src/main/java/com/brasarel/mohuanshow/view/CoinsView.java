/*
 * Extends LoadView with a callback that receives one Coins object.
 */
package com.brasarel.mohuanshow.view;

import com.brasarel.mohuanshow.base.LoadView;
import com.brasarel.mohuanshow.bean.Coins;

public interface CoinsView extends LoadView {
    void showCoins(Coins coins);
}
