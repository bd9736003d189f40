/*
 * Binds the caller's list of ongoing targets into RecyclerView rows, and handles both the sign-in
 * tap and the per-row popup menu. onBindViewHolder fills each row from its TargetBean, tints it
 * with the target's color and uses isSigned to switch between the signed and unsigned views. A row
 * tap must pass login, already-signed, plan-start and daily-time-window checks before doSignIn
 * runs. VIP users sign in at once; other users first finish a rewarded video or go to the VIP
 * upgrade screen. doSignIn saves a SignInBean, updates the counters, saves the target and posts it
 * on EventBus. The adapter changes the list it was given in place.
 */
package com.zalrivo.signin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import apache.rio.kluas_base.utils.NetworkUtil;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.MyApplication;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.dialog.UpDownButtonDialog;
import com.zalrivo.signin.dialog.VipShowDialog;
import com.zalrivo.signin.helper.SignHelper;
import com.zalrivo.signin.listener.ICommonListener;
import com.zalrivo.signin.message.TargetMessage;
import com.zalrivo.signin.ui.activity.HomeActivity;
import com.zalrivo.signin.ui.activity.LoginActivity;
import com.zalrivo.signin.ui.activity.TargetCreateActivity;
import com.zalrivo.signin.ui.activity.VipUpdateActivity;
import com.zalrivo.signin.utils.DateUtils;
import com.zalrivo.signin.utils.ExecutionTracker;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.sqm.advert_helper.adv.CommonAdvertLoadHelper;
import com.thl.thl_advertlibrary.helper.NewTTExpressAdvHelper;
import com.thl.thl_advertlibrary.helper.TTAdRewardVideoHelper;

import java.lang.reflect.Method;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;

public class TargetOnGoingAdapter extends RecyclerView.Adapter<TargetOnGoingAdapter.ViewHolder> {
    private static String TAG = TargetOnGoingAdapter.class.getName();
    /**
     * Stored as a Context, but the constructor only accepts an Activity; the rewarded-video path
     * depends on this when it casts the field back to Activity.
     */
    private Context context;
    private List<TargetBean> targetBeans;
    /**
     * Receives the congratulation text after a sign-in, but only for targets whose prompt flag is
     * set.
     */
    private ICommonListener commonListener;
    /**
     * Used to show the VIP dialog and the removal confirmation dialog.
     */
    private FragmentManager fragmentManager;

    public TargetOnGoingAdapter(Activity context, List<TargetBean> targetBeans, ICommonListener commonListener, FragmentManager fragmentManager) {
        this.context = context;
        this.targetBeans = targetBeans;
        this.commonListener = commonListener;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_list_target_ongoing, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Matches on id and replaces only the first match, then refreshes just that row; if no id
     * matches, the list and the display stay unchanged.
     */
    public void updateTargetBean(TargetBean targetBean) {
        for (int i = 0; i < targetBeans.size(); i++) {
            if (targetBean.getId() == targetBeans.get(i).getId()) {
                targetBeans.set(i, targetBean);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Appends at the end, because the index passed equals the current size, then redraws every
     * row.
     */
    public void addTargeBean(TargetBean targetBean) {
        targetBeans.add(targetBeans.size(), targetBean);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first match, touches only the local list and sends no server or EventBus
     * update. Because matching goes through isSameTargetBean, a bean with an id of zero or less
     * never matches and nothing is removed.
     */
    public void deleteTargetBean(TargetBean targetBean) {
        for (int i = 0; i < targetBeans.size(); i++) {
            if (isSameTargetBean(targetBean, targetBeans.get(i))) {
                targetBeans.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only a's id is checked for being positive. For example, ids 5 and 5 give true, while ids 0
     * and 0 give false, so unsaved beans never count as equal.
     */
    public boolean isSameTargetBean(TargetBean a, TargetBean b) {
        if (a.getId() > 0) {
            if (a.getId() == b.getId()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Swaps the reference without calling notify, so the caller must refresh the adapter
     * afterwards.
     */
    public void setTargetBeans(List<TargetBean> targetBeans) {
        this.targetBeans = targetBeans;
    }

    public List<TargetBean> getTargetBeans() {
        return targetBeans;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are recycled, so the visibility is reset on every bind.
        holder.mainLinearLayout.setVisibility(View.VISIBLE);

        final TargetBean targetBean = targetBeans.get(position);
        Log.e("thl",targetBean.toString());

        setTargetIcon(holder,targetBean);

        holder.titleTextView.setHorizontallyScrolling(true);
        holder.titleTextView.setText(targetBean.getTitle());
        // The number shown is 1-based; position 0 displays "1".
        holder.positionTextView.setText("" + (position + 1));
        holder.statementTextView.setHorizontallyScrolling(true);

        // The item background must be a GradientDrawable or this cast throws. Its fill takes the
        // target's color; mutate() keeps it to this row, as rows share the inflated drawable's state.
        GradientDrawable drawable = (GradientDrawable) holder.DkTextView.getBackground().mutate();
        drawable.setColor(targetBeans.get(position).getColor());
        holder.DkTextView.setBackground(drawable);
        // A null or empty statement shows a placeholder text in its place.
        if (TextUtils.isEmpty(targetBean.getStatement())) {
            holder.statementTextView.setText("暂无内容");
        } else {
            holder.statementTextView.setText(targetBean.getStatement());
        }
        holder.periodTextView.setText(targetBean.getStartDate() + "至" + targetBean.getEndDate());
        updateKeepDays(holder, targetBean);

        // Declared final so the click listener can capture it and pass it to doSignIn.
        final GradientDrawable itemBackground = (GradientDrawable) holder.mainLinearLayout.getBackground().mutate();
        // The stroke width is 14 raw pixels, because setStroke takes pixels, not dp.
        itemBackground.setStroke(14, targetBean.getColor());
        holder.mainLinearLayout.setBackground(itemBackground);

        // Signed today: the signed marker and the mask are shown and the sign button is hidden;
        // otherwise the reverse.
        if (isSigned(targetBean)) {
            holder.is_sign.setVisibility(View.VISIBLE);
            holder.DkTextView.setVisibility(View.GONE);
            holder.maskImageView.setVisibility(View.VISIBLE);
        } else {
            holder.is_sign.setVisibility(View.GONE);
            holder.DkTextView.setVisibility(View.VISIBLE);
            holder.maskImageView.setVisibility(View.GONE);
        }

        // Computed when the row is bound, so the streak decision in doSignIn uses the sign-in list
        // as it stood at that bind.
        final boolean isSignedYesterday = isSignedYesterday(targetBean);
        holder.mainLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guards run in order: not logged in goes to login; already signed today
                // returns silently; before the start date shows a toast; outside the daily start
                // and end time shows a toast with the allowed range.
                if (!MyUtils.isLogin()) {
                    MyUtils.showToast(context, "请先登录!");
                    Intent intent = new Intent(context, LoginActivity.class);
                    ActivityUtils.startActivity(intent);
                    return;
                }
                if (isSigned(targetBean)) {
                    return;
                }
                if (isNotInSignPlan(targetBean)) {
                    MyUtils.showToast(context, "目标计划还未启动！");
                    return;
                }
                if (!DateUtils.isInSignTime(targetBean.getStartTime(), targetBean.getEndTime())) {
                    MyUtils.showToast(context, "超出打卡时间范围，你设定的打卡时间段是" + targetBean.getStartTime() + "-" + targetBean.getEndTime());
                    return;
                }

              if (MyUtils.isVip())
              {
                  doSignIn(itemBackground,targetBean,holder,isSignedYesterday);
              }
              else {
               // For non-VIP users, when ExecutionTracker.isExecutedTwice reports false, a dialog
               // offers a rewarded video through its cancel button or the VIP upgrade through its
               // confirm button; the dialog cannot be dismissed by tapping outside it.
               if (!ExecutionTracker.isExecutedTwice(context))
               {
                   VipShowDialog vipShowDialog = VipShowDialog.newInstance();
                   vipShowDialog.setCancel(
                           context.getString(R.string.cancle)
                           , new OnDialogClickListener() {
                       @Override
                       public void onCancle(View view) {

                       }

                       @Override
                       public void onClick(View view) {
                           TTAdRewardVideoHelper.TTAdVideoListener listener = new TTAdRewardVideoHelper.TTAdVideoListener() {
                               @Override
                               public void onPlayComplete() {
                                   // A sign-in happens only after a complete playback, and each
                                   // completed playback is recorded with
                                   // ExecutionTracker.Executed, which feeds the next
                                   // isExecutedTwice check.
                                   doSignIn(itemBackground,targetBean,holder,isSignedYesterday);
                                   ExecutionTracker.Executed(context);
                               }

                               @Override
                               public void onSkip() {
                                   // Skipping the video gives no sign-in; a user who is still not
                                   // VIP is shown an express ad on HomeActivity.currentActivity
                                   // under the "finishmulti" key instead.
                                   if (!MyUtils.isVip()){
                                       CommonAdvertLoadHelper.shoNewExpressAdv(HomeActivity.currentActivity,
                                               "finishmulti", new NewTTExpressAdvHelper.TTExpressAdvListener() {
                                                   @Override
                                                   public void onSkip() {

                                                   }

                                                   @Override
                                                   public void onNetworkError() {

                                                   }
                                               });

                                   }
                               }
                           };
                           // This cast relies on the constructor's Activity parameter.
                           TTAdRewardVideoHelper helper = new TTAdRewardVideoHelper((Activity) context);
                           helper.showWaterModel(listener);
                       }
                   }).setConfirm(new OnDialogClickListener() {
                       @Override
                       public void onCancle(View view) {

                       }

                       @Override
                       public void onClick(View view) {
                           MyUtils.startActivity(context,VipUpdateActivity.class);
                       }
                   }).setOutCancel(false).show(fragmentManager);

               }
               else {
                   // Once the tracker reports true, non-VIP users go straight to the upgrade
                   // screen with no video offer.
                   Intent intent = new Intent(context, VipUpdateActivity.class);
                   ActivityUtils.startActivity(intent);
               }
              }
            }
        });
        holder.popMenuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the row's menu view, and setIconEnable makes the menu
                // items show their icons.
                PopupMenu popupMenu = new PopupMenu(context, holder.popMenuImageView);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.menu_item, popupMenu.getMenu());
                setIconEnable(popupMenu.getMenu(), true);

                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.item_target_remove) {
                            // Removal asks for confirmation first. Only the "give up" cancel
                            // button deletes; the confirm button has a null listener and just
                            // closes the dialog.
                            UpDownButtonDialog.newInstance(R.mipmap.tk_img_two, "真的不想坚持了吗？").setOutCancel(true)
                                    .setCancel("放弃", new OnDialogClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Uses the position captured when the row was bound;
                                            // deleteTargetBean(int) only refreshes the list when
                                            // that position is past the end.
                                            deleteTargetBean(position);
                                        }

                                        @Override
                                        public void onCancle(View view) {

                                        }
                                    }).setConfirm("坚持一下", null).show(fragmentManager);
                            return true;
                        } else if (item.getItemId() == R.id.item_target_edit) {
                            Intent intent = new Intent(context, TargetCreateActivity.class);
                            // The bean travels as an Intent extra under the "target_edit" key, so
                            // TargetBean must be one of the types putExtra accepts.
                            intent.putExtra("target_edit", targetBean);
                            context.startActivity(intent);
                            return true;

                        } else {
                            return false;
                        }
                    }
                });
                popupMenu.show();
            }
        });
    }

    /**
     * Picks the image source in this order: a named icon resolved as the mipmap "<icon>_pre" (for
     * example "run" becomes "run_pre"), else iconPath loaded directly, else the default mipmap.
     * getIdentifier returns 0 when no resource has that name.
     */
    private void setTargetIcon(ViewHolder holder, TargetBean targetBean) {
        //图片
        if (!TextUtils.isEmpty(targetBean.getIcon())) {
            int iconId = context.getResources().getIdentifier(targetBean.getIcon() + "_" + "pre", "mipmap", context.getPackageName());
            Glide.with(context).load(iconId).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(GraphicUtils.dp2px(0), 0, RoundedCornersTransformation.CornerType.ALL))).into(holder.imageView);
        }
        else if (!TextUtils.isEmpty(targetBean.getIconPath()))//卡贴
        {
            Glide.with(context).load(targetBean.getIconPath()).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(GraphicUtils.dp2px(0), 0, RoundedCornersTransformation.CornerType.ALL))).into(holder.imageView);
        }
        else
        {
            //默认
            int iconId = context.getResources().getIdentifier("start_img_eight","mipmap", context.getPackageName());
            Glide.with(context).load(iconId).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(GraphicUtils.dp2px(0), 0, RoundedCornersTransformation.CornerType.ALL))).into(holder.imageView);
        }
    }

    /**
     * Deletes in this order: from the server, then locally through delete(), then from the list,
     * then redraws and posts DELETE_TARGET. The message is built before the remove because it
     * reads the bean at that position.
     */
    public void deleteTargetBean(int position) {
        if (position >= targetBeans.size()) {
            notifyDataSetChanged();
            return;
        } else {
            SignHelper.deleteTargetBeanToServerForVip(targetBeans.get(position));
            targetBeans.get(position).delete();
            TargetMessage targetMessage = new TargetMessage(TargetMessage.DELETE_TARGET, targetBeans.get(position));
            targetBeans.remove(position);
            notifyDataSetChanged();
            EventBus.getDefault().post(targetMessage);
        }
    }

    /**
     * Uses reflection to call setOptionalIconsVisible on the internal MenuBuilder class. Any
     * failure, such as a missing class or method or a denied access, is caught and printed, and
     * the menu then shows without icons.
     */
    private void setIconEnable(Menu menu, boolean enable) {
        try {
            Class<?> clazz = Class.forName("com.android.internal.view.menu.MenuBuilder");
            @SuppressWarnings("rawtypes")
            Method m = clazz.getDeclaredMethod("setOptionalIconsVisible", boolean.class);
            m.setAccessible(true);
            m.invoke(menu, enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits keepDays into three decimal digits, one per view. For example, 127 gives units 7,
     * tens 2 and hundreds 1; 1234 gives 4, 3 and 2, because the thousands digit is dropped.
     */
    private void updateKeepDays(ViewHolder holder, TargetBean targetBean) {
        int days = targetBean.getKeepDays();
        int units = days / 1 % 10;
        int tens = days / 10 % 10;
        int hundred = days / 100 % 10;
        holder.unitsTextView.setText(String.valueOf(units));
        holder.tensTextView.setText(String.valueOf(tens));
        holder.hundredTextView.setText(String.valueOf(hundred));
    }

    /**
     * 判断是否是还未开始的目标计划
     */
    public boolean isNotInSignPlan(TargetBean targetBean) {

        // Treats a negative result from comparing today with the start date as meaning the plan
        // has not started yet.
        if (DateUtils.compareDates(DateUtils.getTodayStr(), targetBean.getStartDate()) < 0) {
            return true;
        } else {
            return false;
        }
    }

    public void doSignIn(
            GradientDrawable drawable
            , final TargetBean targetBean
            , final ViewHolder holder
            , boolean isSignedYesterday) {
        // Saves today's sign record, linked to the target by its id, before the target itself is
        // updated.
        SignInBean signInBean = new SignInBean();
        signInBean.setSignDate(DateUtils.getTodayStr());
        signInBean.setTargetBean_id(targetBean.getId());
        signInBean.save();

        // keepDays counts every sign-in, while duration is the streak. For example, a duration of
        // 4 with a sign-in yesterday becomes 5; with no sign-in yesterday it resets to 1.
        targetBean.setKeepDays(targetBean.getKeepDays() + 1);
        if (isSignedYesterday) {
            targetBean.setDuration(targetBean.getDuration() + 1);
        } else {
            targetBean.setDuration(1);
        }
        // Adding the record to the in-memory list makes isSigned return true the next time this
        // row is bound.
        targetBean.getSingInList().add(signInBean);
        targetBean.save();

        // Updates the digits on the holder at once. The signed marker and the mask are not
        // switched here; they change on the next bind of this row.
        updateKeepDays(holder, targetBean);

        SignHelper.updateSignCount(context);

        // The reward check reads MyApplication.signCount after updateSignCount has run.
        if (isNeedAddAReward()) {
            SignHelper.addAReward(context);
            EventBus.getDefault().post(MyApplication.signCount);
        }

        // The message is chosen by whether today is the target's end date.
        if (targetBean.isPrompt()) {
            if (DateUtils.isToday(targetBean.getEndDate())) {
                commonListener.update("恭喜完成自己的小目标!\r\n领取今日成就卡片");
            } else {
                commonListener.update("叮~打卡成功!\r\n领取今日成就卡片");
            }
        }

        EventBus.getDefault().post(targetBean);

        // The sign-in is uploaded only when a network is available; otherwise it stays only in
        // local storage.
        if (NetworkUtil.isNetworkAvailable(context)) {
          SignHelper.uploadSignToServerForVip(targetBean,signInBean,1);
        }
    }

    /**
     * Returns true only when a sign count exists, is positive, its last sign date is not today,
     * and it is a multiple of 7. For example, 14 with a last date of yesterday gives true; 10
     * gives false.
     */
    public boolean isNeedAddAReward() {
        if (MyApplication.signCount != null
                && MyApplication.signCount.getSignNum() > 0
                && !DateUtils.isToday(MyApplication.signCount.getLastSignDate())
                && MyApplication.signCount.getSignNum() % 7 == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True if any record is dated today; an empty list gives false.
     */
    public boolean isSigned(TargetBean targetBean) {
        for (int i = 0; i < targetBean.getSingInList().size(); i++) {
            if (DateUtils.isToday(targetBean.getSingInList().get(i).getSignDate())) {

                return true;
            }
        }
        return false;
    }

    /**
     * True if any record is dated yesterday; doSignIn uses this to choose between extending the
     * streak and resetting it.
     */
    public boolean isSignedYesterday(TargetBean targetBean) {
        for (int i = 0; i < targetBean.getSingInList().size(); i++) {
            if (DateUtils.isYestoday(targetBean.getSingInList().get(i).getSignDate())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return targetBeans.size();
    }

    /**
     * Looks up each row's views once per holder, so binding does not call findViewById again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public
        TextView is_sign;
        public RelativeLayout mainLinearLayout;
        public ImageView imageView;
        public ImageView item_backG;
        public TextView positionTextView;
        public TextView popMenuImageView;
        public TextView titleTextView;
        public TextView periodTextView;
        public TextView unitsTextView;
        public TextView DkTextView;
        public TextView tensTextView;
        public TextView hundredTextView;
        public TextView statementTextView;
        public ImageView maskImageView;

        private ViewHolder(View itemView) {
            super(itemView);
            initView(itemView);
        }

        private void initView(View itemView) {
            is_sign = itemView.findViewById(R.id.is_sign);
            mainLinearLayout = itemView.findViewById(R.id.ll_target_ongoing);
            imageView = itemView.findViewById(R.id.imageView_target);
            titleTextView = itemView.findViewById(R.id.tv_title);
            positionTextView = itemView.findViewById(R.id.tv_title_position);
            periodTextView = itemView.findViewById(R.id.tv_sign_period);
            statementTextView = itemView.findViewById(R.id.tv_sign_statement);
            unitsTextView = itemView.findViewById(R.id.tv_units);
            DkTextView = itemView.findViewById(R.id.text_dk);
            tensTextView = itemView.findViewById(R.id.tv_tens);
            hundredTextView = itemView.findViewById(R.id.tv_hundred);
            popMenuImageView = itemView.findViewById(R.id.iv_target_item_menu);
            maskImageView = itemView.findViewById(R.id.iv_bg2);
            item_backG = itemView.findViewById(R.id.item_backG);
        }
    }
}
