package com.brasarel.mohuanshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brasarel.mohuanshow.api.ApiClient;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.RingInfo;
import com.brasarel.mohuanshow.task.RewardMoneyDialog;
import com.brasarel.mohuanshow.ui.activity.ContactsActivity;
import com.brasarel.mohuanshow.ui.activity.RingSearchActivity;
import com.brasarel.mohuanshow.ui.adapter.RingItemAdapter;
import com.brasarel.mohuanshow.ui.fragment.RingDetailFragment;
import com.brasarel.mohuanshow.ui.fragment.RingFragment;
import com.brasarel.mohuanshow.view.dialog.ProgressDialog;
import com.google.gson.Gson;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Ring tabs, search, setting a ring as default or for picked contacts, and the contact picker. */
@RunWith(RobolectricTestRunner.class)
public class RingsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MediaProvider.rows.clear();
        ContactsProvider.contacts.clear();
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        Robolectric.buildContentProvider(ContactsProvider.class).create(ContactsContract.AUTHORITY);
    }

    @Test
    public void ringTabsListTheRingsOfEachTypeAndPreviewOnTap() {
        RingFragment fragment = new RingFragment();
        FragmentActivity host = host(fragment);
        ViewPager pager = host.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("流行", pager.getAdapter().getPageTitle(0).toString());

        RingItemAdapter adapter = ringAdapter(fragment);
        assertEquals("夏日微风", adapter.getRings().get(0).getName());

        RecyclerView list = recycler(fragment.getChildFragmentManager().getFragments().get(0).getView());
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); idle();
        idle();
        assertTrue(adapter.getRings().get(0).isSelect());
        assertNotNull(adapter.getPlayerManager());
    }

    @Test
    public void ringSearchShowsHotKeysAndSearchesTheTypedKeyword() {
        RingSearchActivity activity = Robolectric.buildActivity(RingSearchActivity.class).setup().get();
        TagFlowLayout keys = activity.findViewById(R.id.flowlayout);
        waitUntil(() -> keys.getChildCount() == 3);

        ((EditText) activity.findViewById(R.id.editText)).setText("晨曦");
        RecyclerView list = recycler(activity.findViewById(android.R.id.content));
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals("晨曦", ((RingItemAdapter) list.getAdapter()).getRings().get(0).getName());
    }

    @Test
    public void normalRingBecomesTheDefaultRingtoneAfterDownload() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS);
        RingFragment fragment = new RingFragment();
        host(fragment);
        RingItemAdapter adapter = ringAdapter(fragment);
        View row = rowOf(fragment, 0);
        row.findViewById(R.id.lay_normal_ring).performClick(); idle();

        waitUntil(() -> Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE) != null);
        Uri set = Uri.parse(Settings.System.getString(app.getContentResolver(), Settings.System.RINGTONE));
        ContentValues inserted = MediaProvider.rows.get(set.getPath());
        assertNotNull(inserted);
        assertTrue(inserted.getAsString(MediaStore.MediaColumns.DATA).endsWith("/" + adapter.getRings().get(0).getName()));
        assertEquals(Boolean.TRUE, inserted.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        // Then the reward dialog asks for the last step; the ad stand-in has no fill, so the
        // success dialog that the ad's close would bring stays away.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof RewardMoneyDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString().equals("还差一步"));
    }

    @Test
    public void failedRingDownloadClosesTheProgressAndSaysSo() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_SETTINGS);
        RingFragment fragment = new RingFragment();
        host(fragment);
        // A ring the server no longer has: the download gets a 404.
        ringAdapter(fragment).getRings().set(0, new Gson().fromJson(
                "{\"Name\":\"gone.mp3\",\"Path\":\"" + ApiClient.baseUrl + "media/gone.mp3\"}", RingInfo.class));
        rowOf(fragment, 0).findViewById(R.id.lay_normal_ring).performClick(); idle();

        waitUntil(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void ringForPickedContactsIsStoredAsTheirCustomRingtone() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_CONTACTS);
        ContactsProvider.add(7, "张三", "138 0000 0001");
        ContactsProvider.add(8, "李四", "13800000002");
        RingFragment fragment = new RingFragment();
        FragmentActivity host = host(fragment);
        String ring = ringAdapter(fragment).getRings().get(1).getName();
        rowOf(fragment, 1).findViewById(R.id.lay_some_one_ring).performClick(); idle();

        ShadowActivity shadowHost = shadowOf(host);
        Intent pick = shadowHost.getNextStartedActivityForResult().intent;
        assertEquals(ContactsActivity.class.getName(), pick.getComponent().getClassName());
        ContactsActivity picker = Robolectric.buildActivity(ContactsActivity.class, pick).setup().get();
        RecyclerView contacts = picker.findViewById(R.id.recyclerView);
        layout(contacts);
        contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.state).performClick(); idle();
        picker.findViewById(R.id.confirm).performClick(); idle();
        ShadowActivity shadowPicker = shadowOf(picker);
        shadowHost.receiveResult(pick, shadowPicker.getResultCode(), shadowPicker.getResultIntent());

        waitUntil(() -> ContactsProvider.contacts.get(7L)[2] != null);
        assertTrue(ContactsProvider.contacts.get(7L)[2].startsWith("file:"));
        assertTrue(ContactsProvider.contacts.get(7L)[2].endsWith(Uri.encode(ring)));
        assertEquals(null, ContactsProvider.contacts.get(8L)[2]);
    }

    @Test
    public void contactPickerListsContactsInPinyinOrderAndReturnsThePicked() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ContactsProvider.add(1, "张三", "13800000001");
        ContactsProvider.add(2, "Alice", "13800000002");
        ContactsProvider.add(3, "李四", "13800000003");
        ContactsActivity picker = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        layout(list);
        assertEquals(3, list.getAdapter().getItemCount());
        String[] names = {"Alice", "李四", "张三"};
        String[] letters = {"A", "L", "Z"};
        for (int i = 0; i < 3; i++) {
            View item = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(names[i], ((TextView) item.findViewById(R.id.name)).getText().toString());
            assertEquals(letters[i], ((TextView) item.findViewById(R.id.letter)).getText().toString());
        }
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.state).performClick(); idle();
        picker.findViewById(R.id.confirm).performClick(); idle();

        assertEquals(100, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        Parcel parcel = Parcel.obtain();
        result.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent travelled = Intent.CREATOR.createFromParcel(parcel);
        @SuppressWarnings("unchecked")
        List<Contact> picked = (List<Contact>) travelled.getSerializableExtra("contacts");
        assertEquals(1, picked.size());
        assertEquals(1, picked.get(0).getId());
        assertEquals("13800000001", picked.get(0).getPhoneNum());
        assertEquals(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 1), picked.get(0).getUri());
    }

    // ---- helpers

    static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    private static RingItemAdapter ringAdapter(RingFragment fragment) {
        waitUntil(() -> {
            List<Fragment> pages = fragment.getChildFragmentManager().getFragments();
            if (pages.isEmpty() || pages.get(0).getView() == null) return false;
            RecyclerView list = recycler(pages.get(0).getView());
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
        RingDetailFragment page = (RingDetailFragment) fragment.getChildFragmentManager().getFragments().get(0);
        return (RingItemAdapter) recycler(page.getView()).getAdapter();
    }

    private static View rowOf(RingFragment fragment, int position) {
        RecyclerView list = recycler(fragment.getChildFragmentManager().getFragments().get(0).getView());
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = recycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The device's media store, as far as the app reads and writes it: rows by path. */
    public static class MediaProvider extends ContentProvider {
        static final Map<String, ContentValues> rows = new LinkedHashMap<>();
        private static int nextId = 1;

        static void addVideo(String path, String name) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, path);
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Video.Media.DURATION, 1000L);
            values.put(MediaStore.Video.Media.SIZE, 10L);
            int id = nextId++;
            values.put(MediaStore.Video.Media._ID, id);
            rows.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.getPath() + "/" + id, values);
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map.Entry<String, ContentValues> row : rows.entrySet()) {
                if (!row.getKey().startsWith(uri.getPath() + "/")) continue;
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.getValue().get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            Uri row = ContentUris.withAppendedId(uri, nextId++);
            rows.put(row.getPath(), new ContentValues(values));
            return row;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            List<String> gone = new ArrayList<>();
            for (Map.Entry<String, ContentValues> row : rows.entrySet()) {
                if (row.getKey().startsWith(uri.getPath() + "/")
                        && args[0].equals(row.getValue().getAsString(MediaStore.MediaColumns.DATA))) gone.add(row.getKey());
            }
            for (String key : gone) rows.remove(key);
            return gone.size();
        }

        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }

        @Override public String getType(Uri uri) { return null; }
    }

    /** The device's contacts: id -> {name, number, custom ringtone}. */
    public static class ContactsProvider extends ContentProvider {
        static final Map<Long, String[]> contacts = new LinkedHashMap<>();

        static void add(long id, String name, String number) {
            contacts.put(id, new String[]{name, number, null});
        }

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Map.Entry<Long, String[]> contact : contacts.entrySet()) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case ContactsContract.CommonDataKinds.Phone.CONTACT_ID: values[i] = contact.getKey(); break;
                        case ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME: values[i] = contact.getValue()[0]; break;
                        case ContactsContract.CommonDataKinds.Phone.NUMBER: values[i] = contact.getValue()[1]; break;
                        case ContactsContract.CommonDataKinds.Phone.CUSTOM_RINGTONE: values[i] = contact.getValue()[2]; break;
                        default: values[i] = null;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            String[] contact = contacts.get(ContentUris.parseId(uri));
            if (contact == null) return 0;
            contact[2] = values.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE);
            return 1;
        }

        @Override public Uri insert(Uri uri, ContentValues values) { return null; }

        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }

        @Override public String getType(Uri uri) { return null; }
    }
}
