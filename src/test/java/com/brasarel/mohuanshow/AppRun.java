package com.brasarel.mohuanshow;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.util.List;

/**
 * The start command (see the README), not a test: surefire's default names leave it out.
 * A first start goes Welcome, agreement, Main; there it selects each tab and taps a few of its
 * controls, showing each screen they open. Back and the exit dialog's 确定 leave; a second
 * start in the same process goes straight to Main.
 */
public class AppRun extends UserRun {

    @Test
    public void start() throws Exception {
        Intent launch = install();
        System.out.println("== First start");
        List<Activity> open = walk(launch);
        Activity main = open.get(open.size() - 1);
        // Each tab, and in it the controls a person taps: each opens a screen, then back.
        String[][] taps = {{"recyclerview", "search"}, {}, {"search"}, {"lay_call_show",
                "lay_repair", "lay_collection", "lay_agreement"}};
        for (int tab = 0; tab < taps.length; tab++) {
            if (tab > 0) {
                selectTab(main, tab);
                visit(next(main));
            }
            for (String id : taps[tab]) {
                click(visibleRoot(main), id);
                settle();
                visit(next(main));
            }
        }
        System.out.println("== Leaving through the exit dialog");
        exit(open);
        System.out.println("== Second start, in the same process");
        open = walk(launch);
        System.out.println("   reached " + open.get(open.size() - 1).getClass().getSimpleName());
        close(open);
    }
}
