/*
 * Hosts the system-settings fragment. It creates the fragment, hands it a presenter that uses the
 * same fragment as its view, and swaps it into the container layout.
 */
package com.hd.kzs.mine.systemsettings.view;

import com.hd.kzs.R;
import com.hd.kzs.common.BaseActivity;
import com.hd.kzs.mine.systemsettings.presenter.SystemSettingsPresenter;

public class SystemSettingsActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_system_settings;
    }

    @Override
    public void createView() {
        SystemSettingsFragment systemSettingsFragment = SystemSettingsFragment.newInstance();
        // The presenter must be set before the fragment is shown, because its click handlers call
        // mPresenter directly.
        systemSettingsFragment.setPresenter(new SystemSettingsPresenter(systemSettingsFragment));
        getSupportFragmentManager().beginTransaction().replace(R.id.container,systemSettingsFragment).commit();
    }
}
