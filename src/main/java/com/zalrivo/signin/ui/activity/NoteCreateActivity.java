/*
 * Lets the user write a note with a title and content, then sends it to the server. initializeView
 * wires the commit button to onClick, which checks the input and may build a title from the user
 * name before calling doWriteRequest. On a success response, the returned RecordNoteVo is posted
 * on the default EventBus, a toast is shown and the screen closes, so any subscriber for that type
 * receives the new note.
 */
package com.zalrivo.signin.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.NoteWriteRequestBean;
import com.zalrivo.signin.bean.response.RecordNoteVo;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import org.greenrobot.eventbus.EventBus;

public class NoteCreateActivity extends MyBasAppActivity {

    private Button commitButton;
    private EditText titleEditText, contentEditText;
    

    @Override
    public void initializeView() {
        super.initPubTitleBar( getString(R.string.my_record_create_title), true);
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);

        commitButton = findViewById(R.id.btn_commit_record);
        titleEditText = findViewById(R.id.et_input_record_title);
        contentEditText = findViewById(R.id.et_input_record_content);
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both fields are trimmed first, so input made only of spaces counts as empty.
        String title = titleEditText.getText().toString().trim();
        String content = contentEditText.getText().toString().trim();

        // An empty title is not an error while a user name exists: the title becomes the name plus
        // a fixed suffix. Only when the name is empty too does the toast appear and the send stop.
        if (TextUtils.isEmpty(title)) {
            String name = MyUtils.getUserName();
            if (TextUtils.isEmpty(name)) {
                MyUtils.showToast(this, "标题不能为空！");
                return;
            }
            title = name + "的随记";
        }

        // Content has no fallback, so empty content always stops before any request is made.
        if (TextUtils.isEmpty(content)) {
            MyUtils.showToast(this, "内容不能为空！");            
            return;
        }
        doWriteRequest(title, content);
    }


    public void doWriteRequest(String title, String content) {
        NoteWriteRequestBean requestBean =  new NoteWriteRequestBean();
        requestBean.setTitle(title);
        requestBean.setContent(content);
        MethodsRequest.writeNote(requestBean, new BaseObserver<BaseEntity<RecordNoteVo>>(this) {
            @Override
            public void onNext(BaseEntity<RecordNoteVo> entity) {
                // On a failed check the activity stays open with the text intact, so the user can
                // press commit again.
                if (MyUtils.isResponseSuccess(entity)){
                    RecordNoteVo noteVo = entity.getData();
                    EventBus.getDefault().post(noteVo);
                    MyUtils.showToast(NoteCreateActivity.this, getString(R.string.net_create_success));
                    NoteCreateActivity.this.finish();
                } else {
                    MyUtils.showToast(NoteCreateActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });
    }
    
    
    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_record_create;
    }

}
