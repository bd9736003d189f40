/*
 * Binds MemoBean items into item_memo rows through BaseQuickAdapter, which calls convert for each
 * row with its holder and item. Each row's content text gets one of four background and
 * text-colour styles chosen by its layout position, plus the memo's content and creation date. The
 * delete icon opens a confirmation MyDialog. Confirming it deletes the bean and announces this
 * with a MEMO DataOperatMessage on the default EventBus.
 */
package com.zalrivo.signin.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.MemoBean;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.message.DataOperatMessage;

import org.greenrobot.eventbus.EventBus;

public class MemoAdapter extends BaseQuickAdapter<MemoBean, BaseViewHolder> {

    private int updateMode = -1;

    /**
     * Kept as a FragmentActivity rather than a plain Context because the delete dialog is shown
     * through its support FragmentManager.
     */
    FragmentActivity context;

    public MemoAdapter(FragmentActivity context) {
        super(R.layout.item_memo);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MemoBean item) {

        // Styles cycle every four rows by layout position: position 5 gives 5 % 4 = 1, so the
        // second background and its paired colour. Every branch sets both, so a recycled view
        // never keeps the previous row's style.
        if (helper.getLayoutPosition() % 4 == 0) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.memory_back1);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#2487DA"));
        } else if (helper.getLayoutPosition() % 4 == 1) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.memory_back2);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#FFAC3D"));
        } else if (helper.getLayoutPosition() % 4 == 2) {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.memory_back3);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#BF3434"));
        } else {
            helper.setBackgroundRes(R.id.tv_content, R.drawable.memory_back4);
            helper.setTextColor(R.id.tv_content, Color.parseColor("#8271FB"));
        }

        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_create_time, item.getCreateDate());


        // The listener is replaced on every bind, so a recycled row's icon acts on the item it now
        // shows.
        ImageView imgDelete = helper.getView(R.id.img_delete);
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyDialog.newInstance(R.mipmap.tk_img_four, "确定要删除事项吗？一旦删除无法恢复。")
                        .setOutCancel(true)
                        .setCancel("我再想想", null)
                        .setConfirm("确定", new OnDialogClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the bean itself is deleted here and the adapter's data is
                                // left as it is. The posted MEMO message is the only notice of the
                                // change that this code sends.
                                item.delete();
                                EventBus.getDefault().post(new DataOperatMessage(DataOperatMessage.MEMO));
                                ToastUtils.showShort("已成功删除事项");
                            }

                            @Override
                            public void onCancle(View v) {

                            }
                        })
                        .show(context.getSupportFragmentManager());
            }
        });
    }

    public void upDateMode(int mode) {
    }
}
