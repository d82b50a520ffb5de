/*
 * Lists login accounts with an icon, a name and a bind status, and reports taps with the tapped
 * position. onBindViewHolder stores each row's position as the row view's tag and onClick reads it
 * back, so the adapter itself serves as the one listener for every row. setItems replaces the
 * whole list and redraws.
 */
package com.brasarel.mohuanshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.LoginDate;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.ViewHolder> implements View.OnClickListener {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    /**
     * The adapter's own list: setItems copies the given entries in, so later changes to the
     * caller's list do not show here.
     */
    private ArrayList<LoginDate.LoginListBean> items = new ArrayList<>();
    /**
     * Null until set; taps are ignored until then.
     */
    private OnItemClickListener listener = null;

    public AccountAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public LoginDate.LoginListBean getItem(int index) {
        // Throws for an index outside the list.
        return this.items.get(index);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onClick(View view) {
        if (this.listener != null) {
            // The tag holds the position written by onBindViewHolder, so a recycled row reports
            // the position it was last bound to.
            this.listener.onItemClick(view, ((Integer) view.getTag()).intValue());
        }
    }

    public void setItems(List<LoginDate.LoginListBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is set once per created view; the position it reports comes from the
        // tag, not from here.
        View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_payway, null);
        ViewHolder viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LoginDate.LoginListBean item = getItem(position);
        // The icon loads from the item's icon value with a centre crop, and bgColor shows until it
        // arrives.
        Glide.with(this.context).load(item.getIcon()).centerCrop().placeholder(R.color.bgColor).into(holder.iconView);
        holder.titleView.setText(item.getName());
        // Bound entries show 解绑 (unbind) in grey; unbound entries show 未绑定 (not bound) in red.
        if (item.isHasBind()) {
            holder.statusView.setText("解绑");
            holder.statusView.setTextColor(this.context.getResources().getColor(R.color.text_color_666));
        } else {
            holder.statusView.setText("未绑定");
            holder.statusView.setTextColor(this.context.getResources().getColor(R.color.red));
        }
        holder.itemView.setTag(Integer.valueOf(position));
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iconView;
        private TextView titleView;
        private TextView statusView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.icon);
            this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
            this.statusView = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }
}
