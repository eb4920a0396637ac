/*
 * Abstract activity base that routes every click it handles to processClick. onCreate sets the
 * layout from getLayoutId, then calls initViews, initEvents and initData in that order.
 */
package com.dc.angry.plugin_lp_dianchu.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseClickActivity extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        processClick(v);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout is set first so that initViews can find its views.
        setContentView(getLayoutId());
        initViews();
        initEvents();
        initData();
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initEvents();

    public abstract void initData();


    public abstract void processClick(View v);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
