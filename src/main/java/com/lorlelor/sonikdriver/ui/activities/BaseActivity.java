/*
 * Base for the app's screens, which sets each one up in onCreate in a fixed order. It first builds
 * the presenter through the subclass's refresh, then inflates activity_main and puts the
 * subclass's view into its frame container. Next it fills the shared context, session and fragment
 * manager fields and lets subclasses attach listeners. Subclasses call the presenter from
 * initViews, so initPresenter must run first. Their findViewById calls only work after
 * initContainer has added the content view.
 */
package com.lorlelor.sonikdriver.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlelor.sonikdriver.R;
import com.lorlelor.sonikdriver.mvp.base.Refreshable;
import com.lorlelor.sonikdriver.session.SessionManager;
import com.lorlelor.sonikdriver.util.CrashHandler;

public abstract class BaseActivity<T> extends AppCompatActivity implements Refreshable<T> {
    protected T presenter;
    protected Context context;
    protected Activity activity;
    protected SessionManager session;
    protected FragmentManager fragmentManager;

    private FrameLayout container;

    private void initContainer() {
        setContentView(R.layout.activity_main);

        container = findViewById(R.id.fragment_container_layout);
        // Whatever createContentView returns is added as the only child placed here, so subclasses
        // find their views through the activity's findViewById.
        container.addView(createContentView());
    }

    private void setupExtras() {

    }

    protected abstract View createContentView();

    protected void initViews() {
        context = this;
        activity = this;
        session = new SessionManager(context);
        fragmentManager = getSupportFragmentManager();
    }

    protected void bindListeners() {

    }

    public void initPresenter() {
        refresh();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        initContainer();
        initViews();
        bindListeners();
        setupExtras();
        // Each creation of any subclass replaces the process-wide default handler, so the latest
        // created activity is the one handed to CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, SplashActivity.class));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }
}
