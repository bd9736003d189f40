/*
 * Shows the notes fetched from the server in a vertical list and opens NoteCreateActivity to add
 * one. initData fetches the notes and builds the list on success. EventBus events then keep it
 * current: a new RecordNoteVo is inserted at the top, and the empty view appears when a deletion
 * leaves no items. The list, the adapter and the empty-view visibility are shared between the
 * fetch callback and the event handlers.
 */
package com.zalrivo.signin.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.signin.R;
import com.zalrivo.signin.adapter.NoteRecordAdapter;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.response.RecordNoteVo;
import com.zalrivo.signin.custom.SpacesItemDecoration;
import com.zalrivo.signin.message.DataOperatMessage;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.GraphicUtils;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.framework.statusbar.StatusBarTransluteUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyNotesActivity extends MyBasAppActivity {

    private RecyclerView recyclerView;
    private Button commitButton;
    private LinearLayout noContentLayout;
    private LinearLayoutManager layoutManager;
    /**
     * Null until the fetch succeeds or a new note arrives by event.
     */
    private List<RecordNoteVo> recordNoteVoes;
    private NoteRecordAdapter noteRecordAdapter;

    @Override
    public void initializeView() {
        // Calls MyBasAppActivity's four-argument title bar with no subtitle and a menu icon, which
        // also resizes the top spacer. super.initializeView is not called, so no ButterKnife
        // binding happens.
        super.initPubTitleBar(getString(R.string.my_record_title), true, null, R.mipmap.icon_kapianjilu);
        StatusBarTransluteUtils.newInstance(this).setStatusBarTransparent().setTextBlack(true);
        recyclerView = findViewById(R.id.recyclerView_my_record);
        noContentLayout = findViewById(R.id.ll_no_content);
        // Hidden until the fetch answers, so the empty view never shows while loading.
        noContentLayout.setVisibility(View.GONE);

        commitButton = findViewById(R.id.btn_add_record);
        // Both the add button and the title menu image are routed to onClick.
        commitButton.setOnClickListener(this);

        findViewById(R.id.pub_title_menu_img).setOnClickListener(this);

    }


    @Override
    public void initData() {
        MethodsRequest.getNotes(new BaseObserver<BaseEntity<List<RecordNoteVo>>>(this)
        {
            @Override
            public void onNext(BaseEntity<List<RecordNoteVo>> entity) {
                if (MyUtils.isResponseSuccess(entity)) {
                    // On success the list is replaced and the RecyclerView is rebuilt. A note
                    // inserted by an event before this answer disappears from view unless the
                    // server list includes it.
                    recordNoteVoes = entity.getData();
                    initialRecyclerView();
                    // An empty server list shows the no-content layout; any other size hides it.
                    if (recordNoteVoes.size() == 0)
                        noContentLayout.setVisibility(View.VISIBLE);
                    else
                        noContentLayout.setVisibility(View.GONE);
                    return;
                } else {
                    MyUtils.showToast(MyNotesActivity.this, getString(R.string.net_response_invalid));
                }
            }
        });
    }

    public void initialRecyclerView() {
        noteRecordAdapter = new NoteRecordAdapter(this, recordNoteVoes);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a 15 dp space between items, converted to pixels.
        recyclerView.addItemDecoration(new SpacesItemDecoration(GraphicUtils.dp2px(15f)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(noteRecordAdapter);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both ids fall through to the same action.
            case R.id.btn_add_record:
            case R.id.pub_title_menu_img:
                showNoteCreateActivity();
                break;
            default:
                break;

        }
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.activity_my_record;
    }

    public void showNoteCreateActivity() {
        // When MyUtils reports no login, nothing more is done here and NoteCreateActivity is not
        // opened.
        if (MyUtils.isNotLoginAndGotoLogin(this)) {
            return;
        }
        Intent intent = new Intent(this, NoteCreateActivity.class);
        startActivity(intent);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataOperatMessage dataOperatMessage) {
        // Only deletions are handled. The empty layout shows once the adapter reports zero items;
        // for example, deleting the only note leaves a count of 0.
        if (dataOperatMessage.isDelete()) {
            if (noteRecordAdapter.getItemCount() == 0)
                noContentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecordNoteVo recordNoteVo) {
        if (recordNoteVo != null) {
            // The list is made here when the notes request failed or has not answered yet.
            if (noteRecordAdapter == null) {
                recordNoteVoes = new ArrayList<>();
                initialRecyclerView();
            }
            noContentLayout.setVisibility(View.GONE);
            // Added at index 0 and announced with notifyItemInserted(0), so the newest note
            // appears at the top.
            recordNoteVoes.add(0, recordNoteVo);
            noteRecordAdapter.notifyItemInserted(0);
        }
    }


}
