/*
 * A settings dialog anchored to the bottom of the screen. It offers two pairs of mutually
 * exclusive choices, normal or conn and source or keep. In each pair, the image and its label both
 * pick the same choice. The current choice is held in the images' selected flags, and setCall
 * reports two of those flags to the listener given to the constructor.
 */
package com.brasarel.mohuanshow.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasarel.mohuanshow.R;

public class SettingCallingDialog extends Dialog {

    @BindView(R.id.imageSetNormal)
    ImageView mImageSetNormal;
    @BindView(R.id.textSetNormal)
    TextView mTextSetNormal;
    @BindView(R.id.imageSetConn)
    ImageView mImageSetConn;
    @BindView(R.id.textSetConn)
    TextView mTextSetConn;
    @BindView(R.id.imageSetSource)
    ImageView mImageSetSource;
    @BindView(R.id.textSetSource)
    TextView mTextSetSource;
    @BindView(R.id.imageSetKeep)
    ImageView mImageSetKeep;
    @BindView(R.id.textSetKeep)
    TextView mTextSetKeep;

    /**
     * Used on each click to look up the selected and normal label colours.
     */
    private Context context;
    //选中监听
    private CallSettingListener listener;

    /**
     * The listener may be null, in which case setCall does nothing. Touches outside the dialog do
     * not close it.
     */
    public SettingCallingDialog(Context context, CallSettingListener listener) {
        super(context, R.style.SettingCallingDialog);
        this.context = context;
        this.listener = listener;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_call);
        // Binding must come after setContentView so the ids resolve in the inflated layout. The
        // defaults below select normal and source, so pressing setCall straight away reports
        // (true, true).
        ButterKnife.bind(this);

        mImageSetNormal.setSelected(true);
        mImageSetSource.setSelected(true);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), once the window exists. They
        // anchor the window to the bottom at full screen width and content height.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Clearing the decor view padding keeps the full-width window from being inset from the
        // screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @OnClick({R.id.cancel, R.id.setCall,
            R.id.imageSetNormal, R.id.textSetNormal,
            R.id.imageSetConn, R.id.textSetConn,
            R.id.imageSetSource, R.id.textSetSource,
            R.id.imageSetKeep, R.id.textSetKeep})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            // Only the normal and source flags are sent; conn and keep are their negations,
            // because each pair keeps exactly one image selected. The dialog stays open after
            // this.
            case R.id.setCall:
                if (listener != null) {
                    listener.onSettingChanged(mImageSetNormal.isSelected(), mImageSetSource.isSelected());
                }
                break;
            // Image and label share a case so a tap on either one selects the option. Each branch
            // sets both images and both label colours, so a pair never ends with zero or two
            // options selected.
            case R.id.imageSetNormal:
            case R.id.textSetNormal:
                mImageSetNormal.setSelected(true);
                mImageSetConn.setSelected(false);
                mTextSetNormal.setTextColor(ContextCompat.getColor(context, R.color.radio_selected));
                mTextSetConn.setTextColor(ContextCompat.getColor(context, R.color.radio_normal));
                break;
            case R.id.imageSetConn:
            case R.id.textSetConn:
                mImageSetNormal.setSelected(false);
                mImageSetConn.setSelected(true);
                mTextSetNormal.setTextColor(ContextCompat.getColor(context, R.color.radio_normal));
                mTextSetConn.setTextColor(ContextCompat.getColor(context, R.color.radio_selected));
                break;
            case R.id.imageSetSource:
            case R.id.textSetSource:
                mImageSetSource.setSelected(true);
                mImageSetKeep.setSelected(false);
                mTextSetSource.setTextColor(ContextCompat.getColor(context, R.color.radio_selected));
                mTextSetKeep.setTextColor(ContextCompat.getColor(context, R.color.radio_normal));
                break;
            case R.id.imageSetKeep:
            case R.id.textSetKeep:
                mImageSetSource.setSelected(false);
                mImageSetKeep.setSelected(true);
                mTextSetSource.setTextColor(ContextCompat.getColor(context, R.color.radio_normal));
                mTextSetKeep.setTextColor(ContextCompat.getColor(context, R.color.radio_selected));
                break;
            default:
                break;
        }
    }

    /**
     * isNormal false means conn was chosen, and isSource false means keep was chosen.
     */
    public interface CallSettingListener {
        void onSettingChanged(boolean isNormal, boolean isSource);
    }
}
