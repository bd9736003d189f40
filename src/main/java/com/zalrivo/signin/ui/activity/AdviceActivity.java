/*
 * Collects feedback text and a contact value and, on confirm, sends both through
 * MethodsRequest.suggestion. A successful response opens a dialog whose confirm button closes the
 * screen, and any other response shows a toast. Both input fields are bound in initializeView, so
 * that must run before onClick can read them.
 */
package com.zalrivo.signin.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.common.nicedialog.OnDialogClickListener;
import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.SuggestRequestBean;
import com.zalrivo.signin.bean.response.SuggestVo;
import com.zalrivo.signin.dialog.MyDialog;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

/**
 * 意见反馈
 */
public class AdviceActivity extends MyBasAppActivity {


    /**
     * Bound in initializeView and read in onClick each time the user submits.
     */
    private EditText et_input_content,et_input_contact;

    public int thisLayoutResourceId() {
        return R.layout.activity_advice;
    }

    @Override
    public void initializeView() {
        super.initPubTitleBar("意见反馈",true);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);


        et_input_content = findViewById(R.id.et_input_content);
        et_input_contact = findViewById(R.id.et_input_contact);
        // The activity itself is the listener, and onClick does not check the view id, so any
        // click routed to it is treated as a submit.
        findViewById(R.id.bt_confirm).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        String content = et_input_content.getText().toString();
        // TextUtils.isEmpty only rejects an empty string, so content made only of spaces still
        // passes and is sent.
        if(TextUtils.isEmpty(content)){
            showToast("反馈内容不可为空", Toast.LENGTH_SHORT);
            return;
        }

        SuggestRequestBean requestBean = new SuggestRequestBean();
        requestBean.setMessage(content);
        // The contact field is not checked, so an empty string is sent as the mobile value.
        requestBean.setMobile(et_input_contact.getText().toString());

        // Only onNext is overridden here, so request errors are left to BaseObserver's own
        // handling.
        MethodsRequest.suggestion(requestBean, new BaseObserver<BaseEntity<SuggestVo>>(this) {
            @Override
            public void onNext(BaseEntity<SuggestVo> value) {
                if(MyUtils.isResponseSuccess(value)){
                    // Only the confirm button finishes the activity; the cancel callback does
                    // nothing, so closing the dialog another way leaves the user on the form.
                    MyDialog.newInstance(R.mipmap.tk_img_four,"反馈成功，谢谢你的反馈").setOutCancel(true)
                            .setConfirm("好的，我知道了", new OnDialogClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AdviceActivity.this.finish();
                                }

                                @Override
                                public void onCancle(View v) {

                                }
                            }).show(AdviceActivity.this.getSupportFragmentManager());



                }else {
                    // A response that MyUtils.isResponseSuccess rejects only shows a toast, and
                    // the typed text stays in place for another try.
                    MyUtils.showToast(AdviceActivity.this, AdviceActivity.this.getString(R.string.net_response_invalid));
                }

            }
        });

    }



}
