/*
 * Lists item types, with each row showing a type's name, its tips text and an icon picked by row
 * position. Clicks are reported by position to one OnTypeClickListener. addTypes and clearTypes
 * change the list, and each redraws all rows.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.content.Context;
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
import com.brasarel.mohuanshow.bean.Type;

import java.util.ArrayList;
import java.util.List;

public class TypeListAdapter extends RecyclerView.Adapter<TypeListAdapter.ViewHolder> {
    /**
     * Fourteen icons reused in turn across rows; the icon depends only on position, not on the
     * type.
     */
    private int[] iconResIds = {
            R.mipmap.ic_type_1,
            R.mipmap.ic_type_2,
            R.mipmap.ic_type_3,
            R.mipmap.ic_type_4,
            R.mipmap.ic_type_5,
            R.mipmap.ic_type_6,
            R.mipmap.ic_type_7,
            R.mipmap.ic_type_8,
            R.mipmap.ic_type_9,
            R.mipmap.ic_type_10,
            R.mipmap.ic_type_11,
            R.mipmap.ic_type_12,
            R.mipmap.ic_type_13,
            R.mipmap.ic_type_14,
    };
    private List<Type> types = new ArrayList<>();
    private OnTypeClickListener listener;

    public TypeListAdapter(Context context) {

    }

    /**
     * Returns the live list, so changes made through it need a notify call to show.
     */
    public List<Type> getTypes() {
        return types;
    }

    @Override
    public int getItemCount() {
        return types == null ? 0 : types.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (types == null || types.size() <= 0) {
            return;
        }

        final Type type = types.get(position);
        holder.name.setText(type.getName());
        holder.intro.setText(type.getTips());
        // The position modulo 14 wraps the icons: position 3 gets ic_type_4, position 14 wraps to
        // ic_type_1 and position 15 gets ic_type_2.
        holder.imageView.setImageResource(iconResIds[position % iconResIds.length]);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured when this row was bound.
                    listener.onTypeClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_type, viewGroup, false));
    }

    public void setOnTypeClickListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the clicked row position, which also indexes getTypes().
     */
    public interface OnTypeClickListener {
        void onTypeClick(int index);
    }

    public void clearTypes() {
        this.types.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after any existing types; call clearTypes first to replace the list.
     */
    public void addTypes(List<Type> types) {
        this.types.addAll(types);
        notifyDataSetChanged();
    }

    /**
     * Holds one row's three views, filled from the item_type layout by ButterKnife when
     * constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.intro)
        TextView intro;
        @BindView(R.id.imageView)
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
