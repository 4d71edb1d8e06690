/*
 * Template for screens. onCreate sets the layout that subclasses name via getId(), binds views,
 * then runs initView followed by init, so init may rely on whatever initView prepared.
 */
package com.brarinor.app;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

public abstract class BaseActivity extends Activity {

    protected abstract BaseActivity getThis();

    protected abstract int getId();

    public abstract void initView();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getId());
        //子类在super.onCreate之后才bind，initView要用到绑定的控件，所以这里先bind一次
        ButterKnife.bind(this);
        initView();
        init();
    }
}
