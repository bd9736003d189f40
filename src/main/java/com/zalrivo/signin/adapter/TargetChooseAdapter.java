/*
 * Shows TargetBean templates as item_list_habit_choose rows, each with a rounded icon and its
 * title. Tapping a row starts TargetCreateActivity and passes the template's icon name and title
 * as the icon_name and target_title extras.
 */
package com.zalrivo.signin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.ui.activity.TargetCreateActivity;
import com.zalrivo.signin.utils.GraphicUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class TargetChooseAdapter extends RecyclerView.Adapter<TargetChooseAdapter.ViewHolder> {

    private Context context;
    private List<TargetBean> targetBeans;

    public TargetChooseAdapter(Context context, List<TargetBean> targetBeans) {
        this.context = context;
        this.targetBeans = targetBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate( R.layout.item_list_habit_choose,parent,false );
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Resolves the icon by name among mipmap resources; the same name is later passed in the
        // intent.
        int imgId = context.getResources().getIdentifier(targetBeans.get(position).getIcon(), "mipmap", context.getPackageName());
        // The listener reads the item at the position captured when the row was bound.
        holder.mainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), TargetCreateActivity.class);
                intent.putExtra("icon_name", targetBeans.get(position).getIcon());
                intent.putExtra("target_title", targetBeans.get(position).getTitle());
                v.getContext().startActivity(intent);
            }
        });
        // Glide loads the resource id and rounds all four corners with an 18dp radius, converted
        // to pixels, and no margin.
        Glide.with(context)
                .load(imgId)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(GraphicUtils.dp2px(18),0, RoundedCornersTransformation.CornerType.ALL)))
                .into(holder.imageView);
        holder.titleTextView.setText(targetBeans.get(position).getTitle());
    }


    @Override
    public int getItemCount() {
        return targetBeans.size();
    }

    /**
     * Looks up the row's container, icon and title once at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleTextView;
        public LinearLayout mainLinearLayout;

        private ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view){
            mainLinearLayout = view.findViewById(R.id.mainLinearLayout);
            imageView = view.findViewById(R.id.item_img);
            titleTextView = view.findViewById(R.id.item_txt);
        }
    }
}
