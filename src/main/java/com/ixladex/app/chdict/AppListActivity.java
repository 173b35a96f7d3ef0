/*
 * Fills a list of app records with one asynchronous query. The adapter is attached empty at
 * creation, and the query's callback hands it the whole result when that arrives.
 */
package com.ixladex.app.chdict;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.ixladex.app.chdict.adapter.AppListAdapter;
import com.ixladex.app.chdict.model.AppModel;

import java.util.List;

/**
 * Lists the app records stored through Bmob; each row can download its app.
 */
public class AppListActivity extends BaseActivity {

    private AppListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);

        mAdapter = new AppListAdapter(this);
        ((ListView) findViewById(R.id.list)).setAdapter(mAdapter);

        // An unfiltered query, so every stored AppModel record is asked for, in the order the
        // service returns them. No limit or sort is set here.
        new BmobQuery<AppModel>().findObjects(new FindListener<AppModel>() {
            @Override
            public void done(List<AppModel> list, BmobException e) {
                // On an error the callback changes nothing, so the list stays empty and no message
                // is shown.
                if (e == null) {
                    mAdapter.setList(list);
                }
            }
        });
    }

    public static void launch(Activity act) {
        act.startActivity(new Intent(act, AppListActivity.class));
    }
}
