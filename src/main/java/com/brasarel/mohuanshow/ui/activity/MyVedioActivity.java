/*
 * Shows the user's works in a three-column grid and lets the user switch into an edit mode for
 * selecting them. Tapping the title bar's right text swaps the upload button for the delete bar
 * and puts the adapter into edit mode, and the cancel button reverses both steps. The adapter
 * reports selection changes through a listener, which sets the delete button selected while a work
 * is selected. Upload switches MainActivity to another tab and closes this screen.
 */
package com.brasarel.mohuanshow.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;
import com.brasarel.mohuanshow.base.BaseActivity;
import com.brasarel.mohuanshow.bean.Opus;
import com.brasarel.mohuanshow.component.AppComponent;
import com.brasarel.mohuanshow.ui.adapter.MyVideoAdapter;
import com.brasarel.mohuanshow.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class MyVedioActivity extends BaseActivity {

    @BindView(R.id.upload)
    TextView mUpload;
    @BindView(R.id.delete)
    TextView mDelete;
    @BindView(R.id.lay_delete)
    RelativeLayout mLay_delete;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The same list instance is passed to the adapter and scanned by the selection listener.
     */
    private MyVideoAdapter myVideoAdapter;
    private List<Opus> opusList;

    @OnClick({R.id.upload,R.id.delete,R.id.cancel})
    public void clickEvent(View v) {
        switch (v.getId()) {
            case R.id.upload:
                // LocalVideoFragment is MainActivity's second tab.
                MainActivity.getInstance().mIndicator.selectTab(1);
                finish();
                break;
            case R.id.delete:
                break;
            case R.id.cancel:
                mLay_delete.setVisibility(View.GONE);
                mUpload.setVisibility(View.VISIBLE);
                myVideoAdapter.setEditMode(false);
                break;
        }
    }

    @Override
    public void initData() {
        opusList = new ArrayList<>();
        myVideoAdapter = new MyVideoAdapter(opusList);
        titleBar.setRightText("编辑");
        titleBar.setRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onClick() {
                // This check makes taps while already editing do nothing, so only cancel leaves
                // edit mode.
                if(mLay_delete.getVisibility()==View.GONE){
                    mUpload.setVisibility(View.GONE);
                    mLay_delete.setVisibility(View.VISIBLE);
                    myVideoAdapter.setEditMode(true);
                }
            }
        });


        // GridLayoutManager extends LinearLayoutManager, so the grid can be held in that type.
        // Three spans give three items per row, and vertical orientation stacks the rows downward.
        LinearLayoutManager layoutManager = new GridLayoutManager(context, 3);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        myVideoAdapter.setSelectionListener(new MyVideoAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // The scan stops at the first selected work and leaves the button selected. Each
                // unselected work before it sets the button back to false, so with A unselected
                // and B selected the button ends selected. An empty list leaves the button state
                // unchanged.
                for(Opus opus : opusList){
                    if(opus.isSelect()){
                        mDelete.setSelected(true);
                        break;
                    }
                    mDelete.setSelected(false);
                }
            }
        });


        mRecyclerView.setAdapter(myVideoAdapter);

    }

    @Override
    public void initTitleBar() {
        titleBar.setTitle(getString(R.string.my_video));
    }

    @Override
    protected void inject(AppComponent appComponent) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myvedio;
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
