package com.brasarel.mohuanshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Contact;

import java.util.List;

/**
 * Contact rows with letter headers and each contact's call-show video and ringtone names, without
 * the select toggle of ContactsAdapter.
 */
public class ContactsVideoAdapter extends RecyclerView.Adapter<ContactsVideoAdapter.ViewHolder> {
    private List<Contact> contacts;

    public ContactsVideoAdapter(List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contacts, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Contact item = contacts.get(position);
        if (item.isShowFirstLetter()) {
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(item.getFirstLetter());
        } else {
            holder.letter.setVisibility(View.GONE);
        }
        holder.name.setText(item.getName());
        holder.state.setVisibility(View.GONE);
        if (item.getVedioName() != null && !item.getVedioName().equals("")) {
            holder.vedioName.setText(item.getVedioName());
        } else {
            holder.vedioName.setText("未设置专属来电秀");
        }
        if (item.getAudioName() != null && !item.getAudioName().equals("")) {
            holder.audioName.setText(item.getAudioName());
        } else {
            holder.audioName.setText("未设置专属铃声");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView letter;
        TextView name;
        View state;
        TextView vedioName;
        TextView audioName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            letter = itemView.findViewById(R.id.letter);
            name = itemView.findViewById(R.id.name);
            state = itemView.findViewById(R.id.state);
            vedioName = itemView.findViewById(R.id.vedioName);
            audioName = itemView.findViewById(R.id.audioName);
        }
    }
}
