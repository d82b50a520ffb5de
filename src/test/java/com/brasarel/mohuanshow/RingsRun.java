package com.brasarel.mohuanshow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.ui.fragment.RingFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Run (see the README), not a test: from the launcher to the rings tab, its type tabs and
 * lists, a preview, the ring search, a ring set as the default ringtone (first without the
 * write-settings grant, then with it) and for contacts picked in the contact picker.
 */
public class RingsRun extends UserRun {

    private Application app;

    @Test
    public void rings() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The device: mounted storage, a media store and a phone book with three contacts.
        mountStorage(RingsTest.MediaProvider.class);
        Robolectric.buildContentProvider(RingsTest.ContactsProvider.class).create(ContactsContract.AUTHORITY);
        RingsTest.ContactsProvider.add(11, "张三", "138 0000 0001");
        RingsTest.ContactsProvider.add(12, "Alice", "13800000002");
        RingsTest.ContactsProvider.add(13, "李四", "13800000003");
        // Write-settings is off until the person switches it on in the system settings page.
        writeSettings(AppOpsManager.MODE_ERRORED);
        systemPage(Settings.ACTION_MANAGE_WRITE_SETTINGS, "package");

        moreRings();
        List<Activity> open = walk(install());
        Activity main = open.get(open.size() - 1);
        guide(main);
        settle();
        visit(next(main));
        selectTab(main, 2);
        System.out.println("== 1. Ring tabs and lists");
        View root = visibleRoot(main);
        waitFor(() -> list(main) != null && list(main).getChildCount() > 0, "the first ring list");
        show(main);
        printRows(main);
        clickText(root, "经典");
        waitFor(() -> list(main) != null && list(main).getChildCount() > 0, "the second tab's list");
        show(main);
        printRows(main);
        clickText(root, "流行");
        // Paging: the person scrolls to the end (load-more) and pulls down at the top (refresh).
        RecyclerView rows = list(main);
        waitFor(() -> rows.getAdapter().getItemCount() > 0, "the first tab's list");
        System.out.println("   rows: " + rows.getAdapter().getItemCount() + ", can scroll further: "
                + rows.canScrollVertically(1));
        System.out.println("-- scroll to the end");
        rows.scrollBy(0, 10000);
        waitFor(() -> rows.getAdapter().getItemCount() > 12, "the next page");
        System.out.println("   rows after scrolling to the end: " + rows.getAdapter().getItemCount());
        System.out.println("-- scroll to the end again (the server has no third page)");
        rows.scrollBy(0, 10000);
        for (int i = 0; i < 20; i++) {
            settle();
            Thread.sleep(50);
        }
        System.out.println("   rows: " + rows.getAdapter().getItemCount());
        show(main);
        System.out.println("-- scroll back to the top");
        rows.scrollBy(0, -20000);
        settle();
        pull((View) rows.getParent());
        waitFor(() -> rows.getAdapter().getItemCount() > 0, "the list after refresh");
        System.out.println("   rows after pull-to-refresh: " + rows.getAdapter().getItemCount());

        System.out.println("-- tap the first ring (preview)");
        row(main, 0).performClick();
        settle();
        show(main);
        printPlayer(list(main));

        System.out.println("== 3. Set as default ringtone, without write-settings");
        clickText(row(main, 0), "设置铃声");
        Intent page = next(main);
        System.out.println("   opened: " + (page == null ? "nothing" : page.getAction() + " " + page.getData()));
        System.out.println("   ringtone: " + Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        System.out.println("-- the person switches write-settings on in that page, comes back, taps again");
        writeSettings(AppOpsManager.MODE_ALLOWED);
        System.out.println("   can write settings: " + Settings.System.canWrite(app));
        row(main, 0).performClick();
        settle();
        if (!row(main, 0).findViewById(R.id.lay_setting).isShown()) {
            row(main, 0).performClick();
            settle();
        }
        clickText(row(main, 0), "设置铃声");
        waitFor(() -> Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE) != null,
                "the ringtone");
        waitFor(RingsRun::rewardShown, "the reward dialog");
        System.out.println("   default ringtone: " + Settings.System.getString(app.getContentResolver(),
                Settings.System.RINGTONE) + " -> " + RingsTest.MediaProvider.rows.values());
        rewardDialog(main);

        System.out.println("== 4. Set for picked contacts (5. the contact picker)");
        if (!row(main, 1).findViewById(R.id.lay_setting).isShown()) {
            row(main, 1).performClick();
            settle();
        }
        clickText(row(main, 1), "设为联系人铃声");
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity picker = open(pick);
        RecyclerView contacts = picker.findViewById(R.id.recyclerView);
        for (int i = 0; i < contacts.getChildCount(); i++) {
            View item = contacts.getChildAt(i);
            System.out.println("   row " + i + ": " + text(item, R.id.letter) + " | " + text(item, R.id.name));
        }
        System.out.println("-- tap the circles of rows 0 and 2");
        contacts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.state).performClick();
        contacts.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.state).performClick();
        settle();
        show(picker);
        clickText(picker.getWindow().getDecorView(), "确定");
        System.out.println("   picker result " + shadowOf(picker).getResultCode() + ", finished: " + picker.isFinishing());
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> RingsTest.ContactsProvider.contacts.values().stream().anyMatch(c -> c[2] != null),
                "a contact's ringtone");
        for (String[] c : RingsTest.ContactsProvider.contacts.values()) {
            System.out.println("   contact " + c[0] + ": custom ringtone " + c[2]);
        }
        waitFor(RingsRun::rewardShown, "the reward dialog");
        rewardDialog(main);

        System.out.println("== 2. Ring search");
        selectTab(main, 2);
        click(visibleRoot(main), "search");
        Activity search = open(next(main));
        View s = search.getWindow().getDecorView();
        waitFor(() -> ((ViewGroup) search.findViewById(R.id.flowlayout)).getChildCount() > 0, "the hot keys");
        show(search);
        TextView hot = (TextView) ((ViewGroup) search.findViewById(R.id.flowlayout)).getChildAt(0);
        clickText(s, hot.getText().toString());
        RecyclerView found = RingsTest.recycler(search.findViewById(R.id.recyclerview));
        waitFor(() -> found.getAdapter().getItemCount() > 0, "the hot key's rings");
        show(search);
        System.out.println("   rings found: " + found.getAdapter().getItemCount() + "; -- scroll to the end");
        found.scrollBy(0, 10000);
        waitFor(() -> found.getAdapter().getItemCount() > 10, "the next page of results");
        System.out.println("   rings found after scrolling: " + found.getAdapter().getItemCount());
        click(s, "cancel");
        settle();
        type(s, "editText", "月光");
        waitFor(() -> found.getAdapter().getItemCount() > 0, "the typed keyword's rings");
        show(search);
        found.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        printPlayer(found);
        type(s, "editText", "没有这首");
        waitFor(() -> search.findViewById(R.id.empty_view).isShown(), "the empty view");
        show(search);
        search.finish();
        close(open);
    }

    private void rewardDialog(Activity main) throws Exception {
        View dialog = reward();
        if (dialog == null) {
            System.out.println("BROKEN: no reward dialog; dialogs " + org.robolectric.shadows.ShadowDialog.getShownDialogs()
                    + ", toasts " + ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast());
            return;
        }
        System.out.println("== Dialog: " + text(dialog, R.id.tv_title) + " / " + text(dialog, R.id.tv_reward_des)
                + " / " + text(dialog, R.id.tv_check));
        System.out.println("-- tap \"" + text(dialog, R.id.tv_check) + "\"");
        dialog.findViewById(R.id.tv_check).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        Thread.sleep(3000);
        settle();
        View after = reward();
        System.out.println("   after the ad: " + (after == null ? "no dialog (the ad stand-in has no fill, "
                + "so no success dialog)" : text(after, R.id.tv_title) + " / " + text(after, R.id.tv_reward_des))
                + ", toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** The backend's catalogue with 14 more pop rings, so that the pop list has two pages. */
    private static void moreRings() throws Exception {
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("rings-server");
        java.nio.file.Files.createSymbolicLink(dir.resolve("media"),
                new java.io.File("stubs/server/media").getAbsoluteFile().toPath());
        com.google.gson.JsonObject catalogue = com.google.gson.JsonParser.parseString(new String(
                java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/catalogue.json")),
                java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 1; i <= 14; i++) {
            com.google.gson.JsonObject ring = new com.google.gson.JsonObject();
            ring.addProperty("Id", String.valueOf(2900 + i));
            ring.addProperty("Name", "流行新歌" + i);
            ring.addProperty("TypeCode", "Pop");
            ring.addProperty("NickName", "铃声达人");
            ring.addProperty("DownCount", i * 10);
            ring.addProperty("Path", "media/ring" + (i % 2 + 1) + ".mp3");
            catalogue.getAsJsonArray("Rings").add(ring);
        }
        java.nio.file.Files.write(dir.resolve("catalogue.json"),
                catalogue.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        System.setProperty("stubserver.dir", dir.toString());
    }

    /** The main screen's first-start guide covers the tabs: the person taps it (it opens a video). */
    static void guide(Activity main) {
        View here = main.findViewById(R.id.click_here);
        if (here != null && here.isShown()) {
            System.out.println("-- tap \"" + ((TextView) here).getText() + "\" (the guide over the tabs)");
            here.performClick();
        }
    }

    static boolean rewardShown() {
        return reward() != null;
    }

    /** The reward dialog that is showing, or null. */
    static View reward() {
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d instanceof com.brasarel.mohuanshow.task.RewardMoneyDialog && d.isShowing()) {
                return d.getWindow().getDecorView();
            }
        }
        return null;
    }

    /** Drags down from the top of the list, as a pull-to-refresh. */
    private void pull(View view) {
        System.out.println("-- pull down the list");
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
        settle();
    }

    /** The list of the ring tab's shown page. */
    private RecyclerView list(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof RingFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page.getUserVisibleHint() && page.getView() != null) {
                        return RingsTest.recycler(page.getView());
                    }
                }
            }
        }
        return null;
    }

    private View row(Activity main, int position) {
        return list(main).findViewHolderForAdapterPosition(position).itemView;
    }

    private void printRows(Activity main) {
        RecyclerView rows = list(main);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            System.out.println("   ring: " + text(row, R.id.Name) + " | " + text(row, R.id.NickName) + " | "
                    + text(row, R.id.DownCount));
        }
    }

    private void printPlayer(RecyclerView rows) throws Exception {
        Object adapter = rows.getAdapter();
        Object manager = adapter.getClass().getMethod("getPlayerManager").invoke(adapter);
        if (manager == null) {
            System.out.println("BROKEN: no preview player");
            return;
        }
        java.lang.reflect.Field f = manager.getClass().getDeclaredField("player");
        f.setAccessible(true);
        com.google.android.exoplayer2.Player player = (com.google.android.exoplayer2.Player) f.get(manager);
        System.out.println("   preview: " + (player == null ? "no player" : "playWhenReady "
                + player.getPlayWhenReady() + ", state " + player.getPlaybackState() + ", item "
                + (player.getCurrentMediaItem() == null ? null
                : player.getCurrentMediaItem().playbackProperties.uri)));
    }

    private static String text(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "-";
    }
}
