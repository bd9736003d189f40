/*
 * Lists past achievement cards in a RecyclerView whose data only grows. Each page of results is
 * appended to a list the adapter owns, and only the inserted range is announced, so rows already
 * on screen are not rebound. Each row shows the card image through BitmapUtil, its text, its
 * reference and its date. A tap on the whole row goes to the optional listener together with that
 * row's card.
 */
package com.zalrivo.signin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.response.AchieveCardVo;
import com.zalrivo.signin.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史成就卡列表，分页加载的数据通过 addAchieveCards 追加到末尾。点击一行回调 OnItemClickListener。
 */
public class CardRecordAdapter extends RecyclerView.Adapter<CardRecordAdapter.ViewHolder> {

    /**
     * Owned by the adapter, and nothing here removes or replaces entries, so showing a fresh first
     * page takes a new adapter.
     */
    private List<AchieveCardVo> achieveCards = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 追加一页数据并刷新新增的部分
     */
    public void addAchieveCards(List<AchieveCardVo> cards) {
        // The old size is the first new position. With 20 rows and a page of 10, rows 20 to 29 are
        // announced as inserted.
        int start = achieveCards.size();
        // addAll copies the page's elements, so the caller may reuse its list afterwards. A null
        // page throws here.
        achieveCards.addAll(cards);
        notifyItemRangeInserted(start, cards.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AchieveCardVo item = achieveCards.get(position);
        BitmapUtil.setCropImageRoundImageView(item.getOrgImg(), holder.cardImageView);
        holder.asideTextView.setText(item.getAside());
        // The reference is shown after a "# " prefix: reference "Book" displays as "# Book".
        holder.referenceTextView.setText("# " + item.getReference());
        holder.dateTextView.setText(item.getRecordDate());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so one set after binding still
                // receives taps. With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return achieveCards.size();
    }

    /**
     * Receives the tapped row's AchieveCardVo, the same object that was bound to that row.
     */
    public interface OnItemClickListener {
        void onClick(AchieveCardVo item);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView cardImageView;
        public TextView asideTextView;
        public TextView referenceTextView;
        public TextView dateTextView;

        private ViewHolder(View view) {
            super(view);
            cardImageView = view.findViewById(R.id.iv_card_record_img);
            asideTextView = view.findViewById(R.id.tv_card_record_aside);
            referenceTextView = view.findViewById(R.id.tv_card_record_reference);
            dateTextView = view.findViewById(R.id.tv_card_record_date);
        }
    }
}
