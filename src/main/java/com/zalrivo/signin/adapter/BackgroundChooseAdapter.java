/*
 * Shows a grid of achievement-card background images and turns a tap into an event. Each bound
 * cell loads the item's original image, center-cropped with rounded corners. A click posts that
 * same item object to the default EventBus. The adapter keeps no selection state, so subscribers
 * to AchieveImgCliVo decide what a tap does.
 */
package com.zalrivo.signin.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.response.AchieveImgCliVo;
import com.zalrivo.signin.custom.Transform.CenterCropRoundCornerTransform;
import com.zalrivo.signin.utils.GraphicUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 成就卡背景图的网格。点击一张图就把它的 AchieveImgCliVo 发到 EventBus，
 * 选择页和卡片页收到后关闭选择页并换上这张背景。
 */
public class BackgroundChooseAdapter extends RecyclerView.Adapter<BackgroundChooseAdapter.ViewHolder> {

    /**
     * Kept as the caller's own list object, not a copy, so later changes to it appear only after
     * the caller notifies the adapter.
     */
    private List<AchieveImgCliVo> achieveImgCliVos;
    /**
     * Used only to start Glide loads, which need the fragment to be attached while rows are bound.
     */
    private Fragment fragment;

    public BackgroundChooseAdapter(List<AchieveImgCliVo> achieveImgCliVos, Fragment fragment) {
        this.achieveImgCliVos = achieveImgCliVos;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_choose, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The item is captured as final, so the listener posts the object for this binding. When a
        // recycled holder is bound again it gets a new listener, which replaces the old one.
        final AchieveImgCliVo achieveImgCliVo = achieveImgCliVos.get(position);
        // Glide 跟随宿主 Fragment 的生命周期
        Glide.with(fragment)
                .load(achieveImgCliVo.getOrgImg())
                .apply(RequestOptions.bitmapTransform(new CenterCropRoundCornerTransform(GraphicUtils.dp2px(8))))
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(achieveImgCliVo);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list shows an empty grid.
        return achieveImgCliVos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        private ViewHolder(View view) {
            super(view);
            // The layout item_background_choose must hold an ImageView with id iv_background, or
            // binding fails when it uses a null view.
            imageView = view.findViewById(R.id.iv_background);
        }
    }
}
