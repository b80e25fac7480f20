/*
 * Shows a login screen that switches between a login fragment and a register fragment through a
 * two-button radio group. A change of the checked button swaps the title image and calls
 * switchFragment. switchFragment hides the fragment now shown, then shows the chosen one, adding
 * it under its class name the first time. currentFragment is the only state the switches share.
 */
package com.brirelin.policecall.ui.activity;

import android.util.Log;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.brirelin.policecall.R;
import com.brirelin.policecall.ui.fragment.LoginFragment;
import com.brirelin.policecall.ui.fragment.RegisterFragment;
import com.brirelin.ui.base.BaseUIActivity;

public class LoginActivity extends BaseUIActivity {
    @BindView(R.id.rg_switch)
    RadioGroup rgSwitch;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    /**
     * Both fragments are created once in initViews and reused on every switch, so their state
     * survives toggling.
     */
    LoginFragment loginFragment;
    RegisterFragment registerFragment;

    /**
     * The fragment now visible, or null before the first switch. switchFragment uses it to hide
     * the old one and to skip redundant switches.
     */
    Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initViews() {
        loginFragment = new LoginFragment();
        registerFragment = new RegisterFragment();

        // The listener is attached before check so that the initial selection goes through
        // onRgSwitchChanged and shows the login fragment.
        rgSwitch.setOnCheckedChangeListener((group, checkedId) -> onRgSwitchChanged(group, checkedId));
        rgSwitch.check(R.id.rb_login);
    }

    private void onRgSwitchChanged(RadioGroup group, int checkedId) {
        Log.e("rgSwitch", "--" + checkedId);
        // Ids other than the two buttons fall through with no change.
        switch (checkedId) {
            case R.id.rb_login:
                ivTitle.setImageResource(R.drawable.login_txt_login);
                switchFragment(loginFragment);
                break;
            case R.id.rb_register:
                ivTitle.setImageResource(R.drawable.login_txt_register);
                switchFragment(registerFragment);
                break;
        }
    }

    private void switchFragment(Fragment fragment) {
        // Selecting the fragment already shown does nothing, which avoids redundant hide/show
        // transactions.
        if (currentFragment == fragment) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // The simple class name serves as the tag, so each fragment class can be added to the
        // manager only once. For example, the first register switch adds the fragment as
        // "RegisterFragment", and later switches find that tag and only show it.
        String tag = fragment.getClass().getSimpleName();
        Fragment added = fm.findFragmentByTag(tag);
        if (currentFragment != null) {
            fm.beginTransaction().hide(currentFragment).commit();
        }
        if (added != null) {
            fm.beginTransaction().show(added).commit();
        } else {
            // The fragment is added into contentContainer on its first appearance only. Later
            // switches just toggle its visibility.
            fm.beginTransaction().add(R.id.contentContainer, fragment, tag).show(fragment).commit();
        }
        currentFragment = fragment;
    }
}
