package com.velrevik.jiufang.ui.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevik.jiufang.R;

import java.util.ArrayList;

/**
 * The withdrawal grid of the mine tab: each row shows an amount and the finished invites against
 * the ones it needs. A tap selects that row alone and tells the fragment.
 */
public class MineTixianAdapter extends RecyclerView.Adapter<MineTixianAdapter.Holder> {

    private final Context context;
    private final ArrayList<Type_list> lists;
    private final MineFragment fragment;
    private int chosen = -1;
    private int invite = 0;

    public MineTixianAdapter(Context context, ArrayList<Type_list> lists, MineFragment fragment) {
        this.context = context;
        this.lists = lists;
        this.fragment = fragment;
    }

    /**
     * Keeps the finished invites the rows show; the sign-in count (daka) is shown by no row.
     */
    public void setDakaInvite(int daka, int invite) {
        this.invite = invite;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mine_tixian, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final Type_list item = lists.get(position);
        holder.tvMoney.setText(item.getMoney() + "元");
        holder.tvInvite.setText("邀请" + invite + "/" + item.getNeed_invite());
        holder.itemView.setSelected(position == chosen);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chosen = holder.getAdapterPosition();
                notifyDataSetChanged();
                fragment.setTixianTips(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvMoney;
        final TextView tvInvite;

        Holder(View view) {
            super(view);
            tvMoney = view.findViewById(R.id.tv_tixian_money);
            tvInvite = view.findViewById(R.id.tv_tixian_invite);
        }
    }
}
