/*
 * Lists TargetBean goals as item_list_all_target rows, each with its icon, title, a three-digit
 * kept-days counter and a left panel tinted with the goal's colour. Tapping the panel shows the
 * goal's dates and check-in times in a common dialog. The adapter also edits its list by
 * appending, replacing by id and deleting, and each edit is followed by the matching RecyclerView
 * notification. Deleting also removes the bean from storage and posts a DELETE_TARGET
 * TargetMessage on the default EventBus.
 */
package com.zalrivo.signin.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.message.TargetMessage;
import com.zalrivo.signin.utils.MyUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TargetAllAdapter extends RecyclerView.Adapter<TargetAllAdapter.ViewHolder> {

    private Context context;
    private List<TargetBean> targetBeans;

    public TargetAllAdapter(Context context, List<TargetBean> targetBeans) {
        this.context = context;
        this.targetBeans = targetBeans;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate( R.layout.item_list_all_target,parent,false );
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The icon is looked up by name among mipmap resources; getIdentifier returns 0 when no
        // resource has that name.
        int imgId = context.getResources().getIdentifier(targetBeans.get(position).getIcon(), "mipmap", context.getPackageName());
        holder.imageView.setImageResource(imgId);
        // Keeps the title on one line instead of wrapping it.
        holder.titleTextView.setHorizontallyScrolling(true);
        holder.titleTextView.setText(targetBeans.get(position).getTitle());
        updateKeepDaysInfo(holder,position);
        // The cast requires layout_left's background to be a GradientDrawable, such as a shape
        // drawable. Any other type throws ClassCastException. mutate() keeps the colour to this row.
        GradientDrawable myGrad = (GradientDrawable)holder.leftLayout.getBackground().mutate();
        myGrad.setColor(targetBeans.get(position).getColor());
        holder.leftLayout.setBackground(myGrad);
        holder.leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is read at click time through the holder's current position, so the
                // dialog reflects later changes to the list.
                TargetBean target = targetBeans.get(holder.getAdapterPosition());
                // Joins the title, start and end dates and check-in start and end times into
                // separate lines with \r\n.
                String desc = "目标名称：" + target.getTitle() + "\r\n起始时间："+ target.getStartDate() + "\r\n"+
                        "结束时间："+ target.getEndDate() + "\r\n打卡起始时间：" +target.getStartTime() + "\r\n打卡结束时间：" +
                        target.getEndTime();
                MyUtils.showCommonDialog(MyApplication.fragmentManager, desc);
            }
        });
    }


    @Override
    public int getItemCount() {
        return targetBeans.size();
    }

    /**
     * Swaps the list without any notify call, so the RecyclerView shows the new list only after a
     * later notification.
     */
    public void setTargetBeans(List<TargetBean> targetBeans) {
        this.targetBeans = targetBeans;
    }

    /**
     * Returns the adapter's own list, so changes made through it skip the notify calls in this
     * class.
     */
    public List<TargetBean> getTargetBeans() {
        return targetBeans;
    }

    /**
     * Appends at the end and reports that index: a list that grows to 4 items reports an insertion
     * at index 3.
     */
    public void addTargeBean(TargetBean target) {
        targetBeans.add(target);
        notifyItemInserted(targetBeans.size() - 1);
    }

    /**
     * Replaces only the first entry whose id equals the target's and refreshes that row; when no
     * id matches, nothing changes.
     */
    public void updateTargeBean(TargetBean target) {
        for (int i = 0;i<targetBeans.size();i++) {
            if (target.getId() == targetBeans.get(i).getId()) {
                targetBeans.set(i, target);
                notifyItemChanged(i);
                break;
            }
        }

    }

    public TargetBean getTargetBean(int position) {
        return targetBeans.get(position);
    }

    /**
     * The bean is read for the message before remove, because after removal that index holds the
     * next item. The message is posted before notifyItemRemoved, so subscribers run while the list
     * is already shorter.
     */
    public void deleteTargeBean(int position) {
        targetBeans.get(position).delete();
        TargetMessage message = new TargetMessage(TargetMessage.DELETE_TARGET, targetBeans.get(position));
        targetBeans.remove(position);
        EventBus.getDefault().post(message);
        notifyItemRemoved(position);

    }

    /**
     * Splits the kept-days count into three digit boxes and pads missing places with "0": 57
     * becomes 0, 5, 7 and 8 becomes 0, 0, 8. A string of four or more characters matches no branch
     * and shows 0, 0, 0.
     */
    private void updateKeepDaysInfo(ViewHolder holder,int position) {
        String keepDays = String.valueOf(targetBeans.get(position).getKeepDays());
        String hundreds = "0";
        String teen = "0";
        String units = "0";

        if (keepDays.length() == 3) {
            hundreds = keepDays.substring(0, 1);
            teen = keepDays.substring(1, 2);
            units = keepDays.substring(2, 3);
        }
        if (keepDays.length() == 2) {
            teen = keepDays.substring(0, 1);
            units = keepDays.substring(1, 2);
        }
        if (keepDays.length() == 1) {
            units = keepDays;
        }

        holder.hundredsTextView.setText(hundreds);
        holder.teensTextView.setText(teen);
        holder.unitsTextView.setText(units);

    }

    /**
     * Holds the row's icon, title, three digit boxes and tinted left panel, looked up once at
     * creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleTextView;
        public TextView hundredsTextView;
        public TextView teensTextView;
        public TextView unitsTextView;
        public LinearLayout leftLayout;

        private ViewHolder(View view) {
            super(view);
            initView(view);
        }

        private void initView(View view){
            imageView = view.findViewById( R.id.imageview_target_icon );
            titleTextView = view.findViewById( R.id.tv_title );
            hundredsTextView = view.findViewById(R.id.textview_hundreds );
            teensTextView = view.findViewById(R.id.textview_teen );
            unitsTextView = view.findViewById(R.id.textview_units );
            leftLayout = view.findViewById(R.id.layout_left);
        }
    }
}
