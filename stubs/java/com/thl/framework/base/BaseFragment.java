package com.thl.framework.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the private base framework's BaseFragment (not served by any reachable registry):
 * inflates {@link #thisLayoutResourceId()} into {@link #rootView}, then calls
 * {@link #initializeView()} and {@link #initData()}; registers itself with EventBus when it has
 * @Subscribe methods.
 */
public abstract class BaseFragment extends Fragment {

    protected View rootView;

    private boolean registered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (BaseActivity.hasSubscribeMethod(getClass())) {
            EventBus.getDefault().register(this);
            registered = true;
        }
    }

    /**
     * The fragment is attached here, so getActivity() works in initializeView and initData.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(thisLayoutResourceId(), container, false);
        initializeView();
        initData();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (registered) {
            EventBus.getDefault().unregister(this);
            registered = false;
        }
    }

    public abstract boolean isLogin();

    public abstract boolean isMustLogin();

    public abstract int thisLayoutResourceId();

    public abstract void initializeView();

    public abstract void initData();

    protected abstract void initPubTitleBar(String title, boolean showBack);
}
