/*
 * Shows contacts with an optional first-letter header, a select toggle, and the names of each
 * contact's call-show video and ringtone. The list passed to the constructor is used as is.
 * Tapping a row's toggle flips that Contact's selected flag in place and notifies the
 * OnSelectChangedListener, so the caller reads selections straight from its own list.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Contact;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ViewHolder> {
    private List<Contact> contacts;
    private OnSelectChangedListener listener;

    public ContactsAdapter(List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Guards against a null or empty list; getItemCount already reports 0 in that case.
        if (contacts == null || contacts.size() <= 0) return;
        final Contact item = contacts.get(position);
        // The header letter is shown only on contacts flagged for it, so the list is grouped by
        // letter.
        if (item.isShowFirstLetter()) {
            viewHolder.letter.setVisibility(View.VISIBLE);
            viewHolder.letter.setText(item.getFirstLetter());
        } else {
            viewHolder.letter.setVisibility(View.GONE);
        }
        viewHolder.name.setText(item.getName());
        viewHolder.state.setSelected(item.isSelect());
        // A new listener is set on every bind because holders are recycled. It captures this row's
        // Contact, so the toggle flips the contact currently shown.
        viewHolder.state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setSelect(!item.isSelect());
                v.setSelected(item.isSelect());
                if (listener != null) {
                    listener.onSelectChanged();
                }
            }
        });
        // Missing or empty names fall back to 未设置专属来电秀 (no exclusive call show set) and 未设置专属铃声
        // (no exclusive ringtone set).
        if (item.getVedioName() != null && !item.getVedioName().equals("")) {
            viewHolder.vedioName.setText(item.getVedioName());
        } else {
            viewHolder.vedioName.setText("未设置专属来电秀");
        }
        if (item.getAudioName() != null && !item.getAudioName().equals("")) {
            viewHolder.audioName.setText(item.getAudioName());
        } else {
            viewHolder.audioName.setText("未设置专属铃声");
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with the parent for layout params but not attached, since RecyclerView attaches
        // rows itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contacts, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.letter)
        TextView letter;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.state)
        ImageView state;
        @BindView(R.id.vedioName)
        TextView vedioName;
        @BindView(R.id.audioName)
        TextView audioName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife fills the annotated fields from itemView.
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Called after each toggle with no arguments; the listener must read the contacts list to see
     * the new state.
     */
    public interface OnSelectChangedListener {
        void onSelectChanged();
    }
}
