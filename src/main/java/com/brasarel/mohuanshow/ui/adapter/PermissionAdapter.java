package com.brasarel.mohuanshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Permission;

import java.util.List;

/**
 * Rows of permissions with icon, name and state. The list is kept by reference, so the caller
 * refreshes it in place and calls notifyDataSetChanged.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.ViewHolder> {
    private List<Permission> permissions;
    private PermissionClickListener listener;

    public PermissionAdapter(List<Permission> permissions, PermissionClickListener listener) {
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return permissions == null ? 0 : permissions.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_permission, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Permission permission = permissions.get(position);
        holder.icon.setImageResource(permission.getIconRes());
        holder.name.setText(permission.getName());
        holder.state.setSelected(permission.isGranted());
        holder.state.setText(permission.isGranted() ? R.string.permission_opened : R.string.permission_to_open);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPermissionClick(permission);
                }
            }
        });
    }

    public interface PermissionClickListener {
        void onPermissionClick(Permission permission);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        TextView state;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            state = itemView.findViewById(R.id.state);
        }
    }
}
