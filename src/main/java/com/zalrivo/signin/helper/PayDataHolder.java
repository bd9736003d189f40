/*
 * Binds one GoodsInfoCliVo product into an item_pay row of a RecyclerView: its title, an optional
 * subtitle, the discounted price and the original price struck through. The row's look depends on
 * the holder state, with state 2 drawn as selected. Taps are reported through the holder's
 * itemCallBack with the bound position.
 */
package com.zalrivo.signin.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.response.GoodsInfoCliVo;
import com.thl.recycleviewutils.RecyclerDataHolder;
import com.thl.recycleviewutils.RecyclerViewHolder;

public class PayDataHolder extends RecyclerDataHolder<GoodsInfoCliVo> {


    public PayDataHolder(GoodsInfoCliVo model) {
        super(model);
    }

    public static class PayViewHolder extends RecyclerViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvPrice,tv_price1;
        TextView tv_old_price;
        LinearLayout ll_item;

        public PayViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_subtitle);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tv_price1 = itemView.findViewById(R.id.tv_price1);
            tv_old_price = itemView.findViewById(R.id.tv_old_price);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(Context context, ViewGroup parent, int layoutResId) {
        // layoutResId is ignored; every row uses item_pay.
        return new PayViewHolder(createView(context, parent, R.layout.item_pay));
    }

    @Override
    public void onBindViewHolder(Context context, final int position, RecyclerView.ViewHolder holder, GoodsInfoCliVo model) {
        PayViewHolder payHolder = (PayViewHolder) holder;
        payHolder.tvTitle.setText(model.getTitle());
        // Both branches set visibility, so a recycled row never keeps a subtitle from an earlier
        // product.
        if (!TextUtils.isEmpty(model.getSubTitle())) {
            payHolder.tvSubTitle.setVisibility(View.VISIBLE);
            payHolder.tvSubTitle.setText(model.getSubTitle());
        } else {
            payHolder.tvSubTitle.setVisibility(View.GONE);
        }
        payHolder.tvPrice.setText(model.getDisPrice()+ "");
        payHolder.tv_old_price.setText("原价"+model.getOrgPrice()+"元");
        // setFlags replaces the paint's whole flag set with only the strike-through bit rather
        // than adding it.
        payHolder.tv_old_price.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );

        // 状态2为选中
        if (getHolderState() == 2) {
            // This runs on every bind of a selected row, so the check callback fires again each
            // time the row is rebound, not just when it is chosen.
            itemCallBack.onItemCheck(position, model, true);
            payHolder.ll_item.setBackgroundResource(R.drawable.shape_golden_line_40);
            payHolder.tvPrice.setTextColor(Color.parseColor("#FE4912"));
            payHolder.tv_price1.setTextColor(Color.parseColor("#FE4912"));
        } else {
            // Resetting the background and both price colours here undoes a selected look left on
            // a recycled view.
            payHolder.ll_item.setBackgroundResource(R.drawable.vip_price);
            payHolder.tvPrice.setTextColor(Color.parseColor("#5F3409"));
            payHolder.tv_price1.setTextColor(Color.parseColor("#5F3409"));
        }
        payHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time, with -1 as the third argument;
                // changing the selection is left to the callback.
                itemCallBack.onItemClick(position, model, -1);
            }
        });
    }

    @Override
    public int getType() {
        return 13;
    }
}
