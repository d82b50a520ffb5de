/*
 * Lets the user pick contacts from the device and returns the picks to the caller. initData reads
 * contacts through ContactReader with request code 101, and onRequestPermissionsResult reads them
 * again under that same code. showContacts sorts the contacts, marks the first one of each letter
 * group and fills in cached video and audio names. It then installs the adapter and the title
 * bar's cancel action. Selection state lives on each Contact: the adapter's change callback
 * rebuilds selectedContacts and the count label, and confirm returns that list with result code
 * 100.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.bean.Contact;
import com.brasarel.mohuanshow.bean.VedioInfo;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.ui.adapter.ContactsAdapter;
import com.brasarel.mohuanshow.utils.CacheManager;
import com.brasarel.mohuanshow.utils.ContactReader;
import com.brasarel.mohuanshow.view.TitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContactsActivity extends BaseActivity {
    /**
     * Stays null until the first selection change. Confirm sends it as it stands, so confirming
     * before any selection puts a null "contacts" extra in the result.
     */
    private List<Contact> selectedContacts;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.lay_select_count)
    LinearLayout mLay_select_count;

    @BindView(R.id.count)
    TextView mCount;

    @Override
    protected void inject(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contacts;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // 101 is the same request code that onRequestPermissionsResult checks.
        List<Contact> contacts = ContactReader.getContacts(this, 101);
        showContacts(contacts);
    }

    @Override
    public void initTitleBar() {
        titleBar.setTitle(getString(R.string.select_contacts));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            // Reads the contacts again and rebuilds the adapter. If the read returns nothing, the
            // screen stays as it was, because showContacts ignores an empty list.
            case 101: {
                List<Contact> contacts = ContactReader.getContacts(this, 101);
                showContacts(contacts);
                break;
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @OnClick({R.id.confirm})
    public void touchEvent(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                Intent intent = new Intent();
                intent.putExtra("contacts", (Serializable) selectedContacts);
                // Result code 100 together with the "contacts" extra is what the caller receives.
                setResult(100, intent);
                finish();
                break;

            default:
                break;
        }
    }

    private void showContacts(final List<Contact> contacts) {
        // A null or empty list leaves the RecyclerView without an adapter and the title bar
        // without its cancel action.
        if (contacts != null && contacts.size() > 0) {
            Collections.sort(contacts);
            String letter = null;
            for (Contact contact : contacts) {
                // The header flag is set only where the first letter differs from the one before.
                // For letters A, A, B, the first and third contacts get it, which groups correctly
                // only if Contact's ordering keeps equal letters together.
                if (letter == null || !letter.equals(contact.getFirstLetter())) {
                    letter = contact.getFirstLetter();
                    contact.setShowFirstLetter(true);
                }

                // Cached video info is keyed by phone number. Contacts with no entry keep their
                // names unchanged.
                VedioInfo videoInfo = CacheManager.getInstance().getObject(contact.getPhoneNum(), VedioInfo.class);
                if (videoInfo != null) {
                    contact.setVedioName(videoInfo.getVedioName());
                    contact.setAudioName(videoInfo.getAudioName());
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(layoutManager);
            final ContactsAdapter adapter = new ContactsAdapter(contacts);
            adapter.setOnSelectChangedListener(new ContactsAdapter.OnSelectChangedListener() {
                @Override
                public void onSelectChanged() {
                    // Rebuilds the selection from scratch by scanning every contact, so
                    // selectedContacts follows the sorted order rather than click order.
                    if (selectedContacts == null) {
                        selectedContacts = new ArrayList<>();
                    }
                    selectedContacts.clear();
                    int count = 0;
                    for (Contact contact : contacts) {
                        if (contact.isSelect()) {
                            selectedContacts.add(contact);
                            count++;
                        }
                    }
                    if (count > 0) {
                        mLay_select_count.setVisibility(View.VISIBLE);
                        mCount.setText("已选择" + count + "位联系人");
                    } else {
                        mLay_select_count.setVisibility(View.GONE);
                    }
                }
            });
            mRecyclerView.setAdapter(adapter);

            titleBar.setRightText("取消");
            titleBar.setRightClickListener(new TitleBar.OnRightClickListener() {
                @Override
                public void onClick() {
                    // Unselects every contact, redraws, hides the count bar and resets the label
                    // to zero, all without going through onSelectChanged.
                    if (selectedContacts != null) {
                        selectedContacts.clear();
                    }
                    for (Contact contact : contacts) {
                        contact.setSelect(false);
                    }
                    adapter.notifyDataSetChanged();
                    mLay_select_count.setVisibility(View.GONE);
                    mCount.setText("已选择0位联系人");
                }
            });
        }
    }
}
