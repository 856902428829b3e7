/*
 * Shows verification_layout inside BaseActivity's container and creates a VerificationPresenter
 * through refresh. It reacts to nothing: onResponse and onClick are empty, and initViews and
 * bindListeners only run the base versions.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.view.View;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.mvp.presenter.impl.VerificationPresenter;
import com.lorlelor.sonikdriver.network.listener.ResponseListener;

public class VerificationActivity extends BaseActivity<VerificationPresenter> implements View.OnClickListener, ResponseListener {

    @Override
    public void onResponse(int requestCode, String response, Object object) {

    }

    @Override
    protected View createContentView() {
        View view = null;
        // If inflation throws, the trace is printed and null is returned to
        // BaseActivity.initContainer.
        try {
            view = getLayoutInflater().inflate(R.layout.verification_layout, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void refresh() {
        presenter = new VerificationPresenter(this, this);
    }
}
