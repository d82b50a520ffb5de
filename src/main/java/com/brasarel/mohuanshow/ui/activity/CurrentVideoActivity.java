/*
 * Reads the device contacts, sorts them, flags the first contact of each initial-letter group and
 * copies onto each contact any video and audio name cached under its phone number, then shows the
 * list vertically in the recycler view. The same read-and-load runs from initData and again when a
 * permission result with request code 101 arrives.
 */
package com.brasarel.mohuanshow.ui.activity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.ui.adapter.ContactsVideoAdapter;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.ContactReader;

import java.util.Collections;
import java.util.List;

public class CurrentVideoActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private void loadContacts(List<Contact> contacts) {
        // A null or empty list does nothing, so the recycler view keeps whatever adapter it
        // already has.
        if (contacts != null && contacts.size() > 0) {
            // Sorting uses Contact's own ordering and must come before the loop, because a header
            // is flagged only when the letter differs from the previous contact; with letters A,
            // A, B only the first A and the B are flagged.
            Collections.sort(contacts);
            String fullLetter = null;
            for (Contact contact : contacts) {
                // fullLetter starts null, so the first contact is always flagged.
                if (fullLetter == null || !fullLetter.equals(contact.getFirstLetter())) {
                    fullLetter = contact.getFirstLetter();
                    contact.setShowFirstLetter(true);
                }

                // The cache is keyed by phone number; contacts with no entry keep the names they
                // already had.
                VedioInfo info = CacheManager.getInstance().getObject(contact.getPhoneNum(), VedioInfo.class);
                if (info != null){
                    contact.setVedioName(info.getVedioName());
                    contact.setAudioName(info.getAudioName());
                }
            }

            // A new layout manager and adapter are made on every call, so a reload after the
            // permission result replaces the earlier list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            ContactsVideoAdapter adapter = new ContactsVideoAdapter(contacts);
            mRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_current_video;
    }

    @Override
    protected void inject(AppComponent appComponent) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 101: contacts permission request code
        List<Contact> contacts = ContactReader.getContacts(this, 101);
        loadContacts(contacts);
    }

    @Override
    public void initTitleBar() {
        titleBar.setTitle(getString(R.string.current_video));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Repeats the read with the same code 101 that initData passes to ContactReader.
        if (requestCode == 101) {
            List<Contact> contacts = ContactReader.getContacts(this, 101);
            loadContacts(contacts);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
