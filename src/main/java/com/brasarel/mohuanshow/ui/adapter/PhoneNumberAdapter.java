package com.brasarel.mohuanshow.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.bean.Number;

import java.util.List;

/**
 * The keys of the call screen's keypad. A tap hands the key's character to the listener.
 */
public class PhoneNumberAdapter extends RecyclerView.Adapter<PhoneNumberAdapter.ViewHolder> {

    public interface NumberSelectListener {
        void onNumberSelected(char number);
    }

    private final List<Number> numbers;
    private NumberSelectListener selectListener;

    public PhoneNumberAdapter(List<Number> numbers) {
        this.numbers = numbers;
    }

    public void setSelectListener(NumberSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_number, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Number number = numbers.get(position);
        holder.number.setText(String.valueOf(number.getNumber()));
        holder.letters.setText(number.getLetters());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    selectListener.onNumberSelected(number.getNumber());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return numbers == null ? 0 : numbers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView number;
        TextView letters;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.number);
            letters = itemView.findViewById(R.id.letters);
        }
    }
}
