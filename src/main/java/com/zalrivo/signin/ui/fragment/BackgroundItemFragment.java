/*
 * Shows one category of card background images in a two-column grid, with the category string
 * passed in through the fragment arguments. initializeView finds the list view and reads the
 * category. onResume calls initLoadData, which fetches the images at most once per created view.
 * The network callback stores the returned list and builds the grid from it, and the isOk and
 * isFirst flags gate that single load.
 */
package com.zalrivo.signin.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrivo.signin.R;
import com.zalrivo.signin.adapter.BackgroundChooseAdapter;
import com.zalrivo.signin.bean.BaseEntity;
import com.zalrivo.signin.bean.request.CardBackgroundRequestBean;
import com.zalrivo.signin.bean.response.AchieveImgCliVo;
import com.zalrivo.signin.net.MethodsRequest;
import com.zalrivo.signin.net.retrofit.BaseObserver;
import com.zalrivo.signin.utils.MyUtils;
import com.thl.commonframe.base.BaseAppFragment;

import java.util.List;

public class BackgroundItemFragment extends BaseAppFragment {


    /**
     * Set once the view exists, because the callback's initialRecyclerView needs recyclerView.
     */
    private boolean isOk = false;
    private boolean isFirst = true;

    private RecyclerView recyclerView;
    private BackgroundChooseAdapter adapter;

    private LinearLayoutManager layoutManager;

    private List<AchieveImgCliVo> achieveImgCliVoes;

    private String type;




    /**
     * The value is stored under key_status and read back in initializeView as the request type.
     * Because it lives in the arguments, it is still there when the fragment is re-created.
     */
    public static BackgroundItemFragment newInstance(String ongoing) {
        BackgroundItemFragment fragment = new BackgroundItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_status", ongoing);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragment_list_no_title;
    }

    @Override
    public void initializeView() {

        recyclerView = rootView.findViewById(R.id.recycler_view);

        isOk=true;
        // A new view (the pager re-creates it) loads its list again.
        isFirst = true;
        if (getArguments() != null){
            type=getArguments().getString("key_status");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        initLoadData();
    }

    public void initLoadData(){
        // Both flags must hold: the view must exist and no load may have run for it yet. This way,
        // returning to the page does not fetch the list again.
        if (isOk && isFirst) {
            loadData();
            isFirst = false;
        }
    }

    public void loadData(){
        CardBackgroundRequestBean cardBackgroundRequestBean = new CardBackgroundRequestBean();
        cardBackgroundRequestBean.setType(type);

        MethodsRequest.getAchievementCardBackgroundImg(cardBackgroundRequestBean, new BaseObserver<BaseEntity<List<AchieveImgCliVo>>>(getContext()) {
            @Override
            public void onNext(BaseEntity<List<AchieveImgCliVo>> responseBean) {
                // On failure the toast is skipped once the fragment is detached, since getString
                // needs an attached fragment to resolve the string resource.
                if (MyUtils.isResponseSuccess(responseBean)) {
                    achieveImgCliVoes = responseBean.getData();
                    initialRecyclerView();
                }else if (isAdded()) {
                    MyUtils.showToast(getContext(), getString(R.string.net_response_invalid));
                }
            }
        });

    }

    public void initialRecyclerView(){
        // Each successful load builds a new adapter and layout manager, replacing any earlier
        // ones. The adapter receives this fragment along with the list.
        adapter = new BackgroundChooseAdapter(achieveImgCliVoes, this);
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        // With no item animator and nested scrolling off, the grid does not animate item changes
        // and does not pass scrolling on to a parent.
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(layoutManager);
    }




}
