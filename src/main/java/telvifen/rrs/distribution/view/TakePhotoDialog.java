/*
 * A dialog anchored to the bottom of the screen and stretched to its full width, offering three
 * choices: take a photo with the camera, pick photos from a chooser, or cancel. Each of the first
 * two choices starts an activity for a result on the host Activity, with TAKE_PHOTO or
 * SELECT_PHOTE as the request code. The dialog is dismissed after every choice. Each click also
 * stores a new timestamped file path, which can be read through getFileName. The Context must be
 * an Activity, because it is cast to Activity both when a button is clicked and in show.
 */
package telvifen.rrs.distribution.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import telvifen.rrs.R;

import hz.toollib.util.DialogUtil;
import hz.toollib.util.SDCardUtils;

public class TakePhotoDialog extends Dialog {
    private Context mContext;

    /**
     * These request codes go to startActivityForResult so the host Activity can tell in
     * onActivityResult which choice produced a result.
     */
    public static final int TAKE_PHOTO = 0x01;

    public static final int SELECT_PHOTE =0x02;

    public static final int CUT_PICTURE = 0X03;

    /**
     * The path is rebuilt on every button click, including cancel, so it should be read after the
     * camera result arrives and before the dialog is clicked again.
     */
    private String fileName;

    public TakePhotoDialog(Context context) {
        super(context);
        init(context);
    }

    public TakePhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * Unlike the other two constructors, this one does not call init, so mContext stays null and
     * the bottom gravity, transparent background and no-title settings are not applied.
     */
    protected TakePhotoDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    private void init(Context context){
        mContext = context;
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before any content is set; init runs in the constructor,
        // before setContentView is called in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null parent, so its root layout parameters are ignored;
        // show sets the width instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_dialog_take_photo,null);
        setContentView(view);
        initView(view);
    }

    private void initView(View view){
        Button btnTakePhoto = (Button) view.findViewById(R.id.btn_camera);
        Button btnSelectPic = (Button) view.findViewById(R.id.btn_select_picture);
        Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
        // Each button gets its own listener instance; the only state they share is the outer
        // fileName field.
        btnTakePhoto.setOnClickListener(new ClickListener());
        btnSelectPic.setOnClickListener(new ClickListener());
        btnCancel.setOnClickListener(new ClickListener());
    }

    public class ClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The path is the SD card path followed by "SamplePhotos/", the current time in
            // milliseconds and ".JPEG"; for example, a time of 1234 gives
            // "…SamplePhotos/1234.JPEG".
            fileName = SDCardUtils.getSDCardPath()+"SamplePhotos/"+System.currentTimeMillis()+".JPEG";
            switch (v.getId()){
                case R.id.btn_camera:
                    // The camera is started only when external storage is mounted. Otherwise a
                    // toast asks the user to insert an SD card before taking a photo.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                        Intent intentCamera = new Intent();
                        intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                        Intent cameraLaunchIntent = mContext.getPackageManager().getLaunchIntentForPackage("com.android.camera");
                        // If the "com.android.camera" package has a launch intent, the capture
                        // intent is pinned to that package. Otherwise the system resolves any app
                        // that can handle ACTION_IMAGE_CAPTURE.
                        if (cameraLaunchIntent!=null){
                            intentCamera.setPackage("com.android.camera");
                        }
                        ((Activity)mContext).startActivityForResult(intentCamera,TAKE_PHOTO);
                    }else{
                        DialogUtil.getInstance(mContext).showShortToast("未检测到SD卡，请先插入SD再拍照");
                    }
                    // The dialog is dismissed whether or not the camera was started.
                    dismiss();
                    break;
                case R.id.btn_select_picture:

                    // A custom action opens the photo chooser, and the extra limits the selection
                    // to 3 photos.
                    Intent intent =  new Intent("telvifen.rrs.action.CHOSE_PHOTOS");
                    intent.putExtra("com.ns.mutiphotochoser.extra.PHOTO_LIMIT",3);
                    ((Activity)mContext).startActivityForResult(intent,SELECT_PHOTE);

                    dismiss();
                    break;
                case R.id.btn_cancel:
                    dismiss();
                    break;
                default:break;
            }
        }
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public void show() {
        // super.show runs first so that the window exists; only then are the width changes applied
        // to it.
        super.show();

        //让dialog宽度与屏幕宽度一致
        WindowManager wm = ((Activity) mContext).getWindowManager();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        // Setting the width to the screen width in pixels makes the dialog span the whole screen.
        lp.width = dm.widthPixels;
        getWindow().setAttributes(lp);
    }
}
