/*
 * Popup asking how to get a photo of a document: the type passed to newInstance picks a sample
 * image and hint, and the camera, album and cancel buttons each close the dialog. Camera and album
 * clicks first report ACTION_TAKE_PICTURE or ACTION_SELECT_PICTURE to the OnSelectListener, which
 * must be set with setOnSelectListener before the click for the choice to be delivered.
 */
package com.torvavan.chezhen.others.Winsure;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvavan.chezhen.R;
import com.torvavan.chezhen.others.PopupDialogFragment;

public class InsuranceSelectPictureFragment extends PopupDialogFragment {

    public static final String PICTURE_TYPE = "pictureType";

    /**
     * Optional; when it is null, a camera or album click only dismisses the dialog.
     */
    OnSelectListener mOnSelectListener;
    @Bind(R.id.image_bg)
    ImageView mImageBg;
    @Bind(R.id.hint_tv)
    TextView mHintTv;

    // 从相机获取图片
    public static final int ACTION_TAKE_PICTURE = 1;
    // 从相册获取图片
    public static final int ACTION_SELECT_PICTURE = 2;

    /**图片类型*/
    public static class PictureType {
        /**
         * NULL is the default when no type is in the arguments; it and JSZ_EXTRA have no case in
         * showPictureType, so the layout's own image and hint stay.
         */
        public static final int NULL = 0;
        // 驾驶证
        public static final int JSZ = 1;
        // 驾驶证副本照
        public static final int JSZ_EXTRA = 2;
        // 行驶证
        public static final int XSZ = 3;
        // 行驶证副本
        public static final int XSZ_EXTRA = 4;
        // 身份证正面
        public static final int SFZ_FRONT = 5;
        // 身份证背面
        public static final int SFZ_BACK = 6;
    }

    /**
     * Stores the type under PICTURE_TYPE in the arguments, which onCreateView reads back.
     */
    public static InsuranceSelectPictureFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(PICTURE_TYPE, type);

        InsuranceSelectPictureFragment fragment = new InsuranceSelectPictureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_insurance_get_picture, container, false);
        ButterKnife.bind(this, contentView);

        if (getArguments() != null) {
            // Called right after binding, when the image and hint fields are already set.
            int type = getArguments().getInt(PICTURE_TYPE,PictureType.NULL);
            showPictureType(type);
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so showPictureType does nothing once the view is gone.
        ButterKnife.unbind(this);
    }

    public void showPictureType(int type) {
        if (mImageBg != null && mHintTv != null) {
            // Zero means no match; only resources picked by the switch replace what the layout
            // shows.
            int imageRes = 0, hintRes = 0;
            switch (type) {
                case PictureType.JSZ:
                    imageRes = R.mipmap.jiashizheng;
                    hintRes = R.string.insurance_jsz_hint;
                    break;
                case PictureType.XSZ:
                    imageRes = R.mipmap.xingshizeng_1;
                    hintRes = R.string.insurance_xsz_hint;
                    break;
                case PictureType.XSZ_EXTRA:
                    imageRes = R.mipmap.xingshizheng_2;
                    hintRes = R.string.insurance_xsz_extra_hint;
                    break;
                case PictureType.SFZ_FRONT:
                    imageRes = R.mipmap.shenfenzheng_1;
                    hintRes = R.string.insurance_sfz_front;
                    break;
                case PictureType.SFZ_BACK:
                    imageRes = R.mipmap.shenfenzheng_2;
                    hintRes = R.string.insurance_sfz_back;
                    break;
            }
            if (imageRes > 0) {
                mImageBg.setImageResource(imageRes);
            }
            if (hintRes > 0) {
                mHintTv.setText(hintRes);
            }
        }
    }

    @OnClick({ R.id.item_popupwindows_camera, R.id.item_popupwindows_Photo, R.id.item_popupwindows_cancel })
    public void onClick(View view) {
        // Every button dismisses the dialog; only camera and album notify the listener, and they
        // do so before dismissing.
        switch (view.getId()) {
            case R.id.item_popupwindows_camera:
                // 拍照
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(ACTION_TAKE_PICTURE);
                }
                dismiss();
                break;
            case R.id.item_popupwindows_Photo:
                // 打开图片
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(ACTION_SELECT_PICTURE);
                }
                dismiss();
                break;
            case R.id.item_popupwindows_cancel:
                dismiss();
                break;
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /**
         * Receives ACTION_TAKE_PICTURE or ACTION_SELECT_PICTURE.
         */
        void onSelect(int action);
    }
}
