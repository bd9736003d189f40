package com.zalrivo.signin.ui.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.efs.sdk.base.newsharedpreferences.SharedPreferencesUtils;
import com.zalrivo.signin.R;
import com.zalrivo.signin.ui.activity.relax.ActionRelaxActivity;
import com.zalrivo.signin.ui.activity.relax.ArfaMusicBox;
import com.zalrivo.signin.ui.activity.relax.MusicBox;
import com.zalrivo.signin.ui.activity.relax.TimerActivity;
import com.zalrivo.signin.utils.MyUtils;
import com.zalrivo.signin.utils.ToDouYinSmallProgram;
import com.thl.thl_advertlibrary.network.bean.AdvertModel;
import com.thl.thl_advertlibrary.utils.AdvertUtils;

public class RelaxFragment extends MyBaseFragment {

    @BindView(R.id.img_relax_exercise)
    ImageView exerciseImage;
    @BindView(R.id.img_relax_timer)
    ImageView timerImage;
    @BindView(R.id.img_relax_bird_sound)
    ImageView birdSoundImage;
    @BindView(R.id.img_relax_wave_sound)
    ImageView waveSoundImage;
    /**
     * Reassigned by each gated click handler to that entry's own preferences, so no state passes
     * between handlers through it.
     */
    private SharedPreferences userInfo;
    @BindView(R.id.douyin1)
    ImageView douyin1;
    @BindView(R.id.douyin2)
    ImageView douyin2;
    /**
     * Taken from the host activity in initializeView and passed to MyUtils.hintUpdateVip once a
     * non-VIP user has used up a free launch.
     */
    FragmentManager manager;

    /**
     * Image source and id for each ad; each pair keeps its initial value when the lookup for its
     * location returns null.
     */
    private String pic1="";
    private String pic2="";
    private String id1="";
    private String id2="";

    @Override
    public int thisLayoutResourceId() {
        return R.layout.fragement_relax;
    }

    @Override
    public void initializeView() {
        super.initializeView();
        super.initPubTitleBar("放松一下", false);
        // Requires the fragment to be attached to an AppCompatActivity; any other host makes this
        // cast throw a ClassCastException.
        manager = ((AppCompatActivity)getContext()).getSupportFragmentManager();

        AdvertModel advertModel = AdvertUtils.searchFirstAdvertByLocation("neirong1");
        // A null result for either location ends the method before any ad image is made visible,
        // so the first ad is shown only when the second location also has an ad.
        if(advertModel ==null){
            return;
        }
        pic1=advertModel.getAdvert_param_0();
        id1=advertModel.getAdvert_param_1();

        AdvertModel advertModel2 = AdvertUtils.searchFirstAdvertByLocation("neirong2");
        if(advertModel2 ==null){
            return;
        }
        pic2=advertModel2.getAdvert_param_0();
        id2=advertModel2.getAdvert_param_1();
        if(!id1.equals("")) {
            douyin1.setVisibility(View.VISIBLE);
            // The MultiTransformation center-crops the image and then rounds its corners with a
            // 55-pixel radius, in that order.
            Glide.with(getContext()).load(pic1).centerCrop().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(55))).into(douyin1);
            douyin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToDouYinSmallProgram.ToDouYinSmallProgram(getContext(),id1);
                }
            });
        }
        if(!id2.equals("")) {
            douyin2.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(pic2).centerCrop().transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(55))).into(douyin2);
            douyin2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToDouYinSmallProgram.ToDouYinSmallProgram(getContext(),id2);
                }
            });
        }


    }

    @OnClick(R.id.img_relax_exercise)
    public void exerciseOnClicked() {
        // The exercise screen is not gated and opens for every user.
        startActivity(new Intent(getContext(), ActionRelaxActivity.class));
    }

    @OnClick(R.id.img_relax_timer)
    public void timerOnClicked() {
        // Worked case for a non-VIP user: the first tap reads the default 0, stores 1 and opens
        // TimerActivity; every later tap reads 1 and shows the upgrade hint instead.
        if(MyUtils.isVip()){
            startActivity(new Intent(getContext(), TimerActivity.class));
        }else{
            userInfo = SharedPreferencesUtils.getSharedPreferences(getContext(),"isVip_edit_audio3", false);
            if(userInfo.getInt("isVip_edit_audio3",0)==0){
                // apply writes to disk in the background, but SharedPreferences updates its
                // in-memory value at once, so a quick second tap already reads 1.
                userInfo.edit().putInt("isVip_edit_audio3",1).apply();
                startActivity(new Intent(getContext(), TimerActivity.class));
            }else{
                MyUtils.hintUpdateVip(getContext(), manager);
            }
        }

    }

    @OnClick(R.id.img_relax_bird_sound)
    public void birdSoundOnClicked() {
        if(MyUtils.isVip()){
            startActivity(new Intent(getContext(), MusicBox.class));
        }else{
            // Same one-free-launch rule as the timer, tracked under a separate preference name and
            // key, so using the timer's free launch does not use up this one.
            userInfo = SharedPreferencesUtils.getSharedPreferences(getContext(),"isVip_edit_audio1", false);
            if(userInfo.getInt("isVip_edit_audio1",0)==0){
                userInfo.edit().putInt("isVip_edit_audio1",1).apply();
                startActivity(new Intent(getContext(), MusicBox.class));
            }else{
                MyUtils.hintUpdateVip(getContext(), manager);
            }
        }

    }

    @OnClick(R.id.img_relax_wave_sound)
    public void waveSoundOnClicked() {
        if(MyUtils.isVip()){
            startActivity(new Intent(getContext(), ArfaMusicBox.class));
        }else{
            // The third gate has its own flag; the three flags are independent, so a non-VIP user
            // gets one free launch of each gated screen.
            userInfo = SharedPreferencesUtils.getSharedPreferences(getContext(),"isVip_edit_audio2", false);
            if(userInfo.getInt("isVip_edit_audio2",0)==0){
                userInfo.edit().putInt("isVip_edit_audio2",1).apply();
                startActivity(new Intent(getContext(), ArfaMusicBox.class));
            }else{
                MyUtils.hintUpdateVip(getContext(), manager);
            }
        }

    }
}
