/*
 * Lists sticker choices whose images are mipmap resources named by each bean's icon, and keeps a
 * single selection. A tap moves the selection and refreshes the old and new rows, so
 * onBindViewHolder shows the check mark only on the row at curSelected. The tap also posts a
 * BackPath carrying the chosen icon name on EventBus.
 */
package com.zalrivo.signin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BackPath;
import com.zalrivo.signin.bean.TietuBean;
import com.zalrivo.signin.utils.GraphicUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class TietuAdapter extends RecyclerView.Adapter<TietuAdapter.ViewHolder>  {
    private Context context;
    /**
     * -1 means nothing is selected; lastSelected is only used during a tap to refresh the previous
     * pick.
     */
    private int lastSelected = -1;
    private int curSelected = -1;
    private List<TietuBean> tietuBeans;
    public TietuAdapter(Context context, List<TietuBean> tietuBeans)
    {
        this.context = context;
        this.tietuBeans = tietuBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_list_tietu_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // getIdentifier yields 0 when no mipmap has this name.
        int iconId = context.getResources().getIdentifier(tietuBeans.get(position).getIcon(),"mipmap",context.getPackageName());
        holder.mainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // For example, tapping row 3 after row 1 sets lastSelected to 1 and curSelected to 3,
             // and both rows rebind. On the first tap lastSelected is -1, so only the new row
             // refreshes.
             lastSelected = curSelected;
             curSelected = holder.getLayoutPosition();

             if (lastSelected != -1)
             {
                 notifyItemChanged(lastSelected);
             }
                notifyItemChanged(curSelected);
                // The icon posted comes from the position captured when the row was bound.
                EventBus.getDefault().post(new BackPath(tietuBeans.get(position).getIcon()));
            }
        });
        if (curSelected == holder.getLayoutPosition())
        {
            holder.imgChoose.setVisibility(View.VISIBLE);
        }
        else {
            holder.imgChoose.setVisibility(View.GONE);
        }
       // Applies 18dp rounded corners to the image.
       Glide.with(context).load(iconId).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(GraphicUtils.dp2px(18), 0, RoundedCornersTransformation.CornerType.ALL))).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return tietuBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout mainLinearLayout;
        public ImageView imageView;
        public ImageView imgChoose;
        private ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            mainLinearLayout = itemView.findViewById(R.id.mainLinearLayout);
            imageView = itemView.findViewById(R.id.item_img);
            imgChoose = itemView.findViewById(R.id.item_choose);
        }
    }
}
