package com.brasarel.mohuanshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Opus;

import java.util.List;

/**
 * Grid of the user's videos. In edit mode each tile shows a select mark, and a tap toggles it and
 * tells the selection listener.
 */
public class MyVideoAdapter extends RecyclerView.Adapter<MyVideoAdapter.ViewHolder> {
    private List<Opus> opusList;
    private boolean editMode;
    private SelectionListener selectionListener;

    public MyVideoAdapter(List<Opus> opusList) {
        this.opusList = opusList;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return opusList == null ? 0 : opusList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_opus, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Opus opus = opusList.get(position);
        holder.select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.select.setSelected(opus.isSelect());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode) {
                    return;
                }
                opus.setSelect(!opus.isSelect());
                notifyDataSetChanged();
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });
    }

    public interface SelectionListener {
        void onSelectionChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            select = itemView.findViewById(R.id.select);
        }
    }
}
