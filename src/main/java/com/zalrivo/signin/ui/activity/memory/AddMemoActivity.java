/*
 * Lets the user write or edit one memo and save it. initData reads the MemoBean from the launching
 * intent and fills the title, content and sticker views. Tapping the sticker label opens
 * EditFontActivity for a result, and the returned name is stored on the bean and shown again by
 * showTieTu. The title-bar menu runs saveMemo, which copies the trimmed text into the same bean,
 * saves it, posts a DataOperatMessage and finishes. memoBean is the state every handler shares,
 * and it is only set in initData.
 */
package com.zalrivo.signin.ui.activity.memory;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrivo.signin.R;
import com.zalrivo.signin.bean.MemoBean;
import com.zalrivo.signin.message.DataOperatMessage;
import com.zalrivo.signin.ui.activity.MyBasAppActivity;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 写日记/编辑日记。MemoryActivity passes the MemoBean under "memoBean": a new one carrying only
 * the selected day, or a stored one. Saving stores it and posts DataOperatMessage.MEMO.
 */
public class AddMemoActivity extends MyBasAppActivity {

    /**
     * Request code that lets onActivityResult match results from the sticker picker started in
     * onClick.
     */
    private static final int REQUEST_TIETU = 1;

    private EditText titleEditText, contentEditText;
    private ImageView tieTuImageView;
    private MemoBean memoBean;

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_add_memo;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("写日记", true, "保存");
        StatusBarTransluteUtils.newInstance(this)
                .setStatusBarTransparent()
                .setTextBlack(true);
        titleEditText = findViewById(R.id.et_memo_title);
        contentEditText = findViewById(R.id.et_memo_content);
        tieTuImageView = findViewById(R.id.img_memo_tietu);
        // The base class only listens on the menu container, so the text gets the listener too.
        findViewById(R.id.pub_title_menu_text).setOnClickListener(this);
        findViewById(R.id.tv_memo_tietu).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The caller must put a MemoBean under "memoBean". showTieTu, onActivityResult and
        // saveMemo all read this field and never replace it.
        memoBean = (MemoBean) getIntent().getSerializableExtra("memoBean");
        titleEditText.setText(memoBean.getTitle());
        contentEditText.setText(memoBean.getContent());
        showTieTu();
    }

    private void showTieTu() {
        // A null or empty sticker name hides the image. Any other name is turned into a mipmap
        // resource id by MyUtils.
        if (TextUtils.isEmpty(memoBean.getTieTuUri())) {
            tieTuImageView.setVisibility(View.GONE);
        } else {
            tieTuImageView.setImageResource(MyUtils.getMipmapResId(this, memoBean.getTieTuUri()));
            tieTuImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_memo_tietu) {
            startActivityForResult(new Intent(this, EditFontActivity.class), REQUEST_TIETU);
        } else if (id == R.id.pub_title_menu || id == R.id.pub_title_menu_text) {
            saveMemo();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EditFontActivity sets no result when no sticker was tapped, so resultCode is
        // RESULT_CANCELED and the current sticker stays.
        if (requestCode == REQUEST_TIETU && resultCode == Activity.RESULT_OK && data != null) {
            memoBean.setTieTuUri(data.getStringExtra(EditFontActivity.EXTRA_TIETU));
            showTieTu();
        }
    }

    private void saveMemo() {
        String title = titleEditText.getText().toString().trim();
        String content = contentEditText.getText().toString().trim();
        // The memo is refused only when both fields are empty after trimming. For example, title "
        // " with empty content shows the toast, while title "a" with empty content is saved.
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            MyUtils.showToast(this, "日记内容不能为空！");
            return;
        }
        memoBean.setTitle(title);
        memoBean.setContent(content);
        // A stored memo keeps its row, so save() writes it back instead of adding another.
        memoBean.save();
        // Posted only after save() has run, and never when validation fails.
        EventBus.getDefault().post(new DataOperatMessage(DataOperatMessage.MEMO));
        finish();
    }
}
