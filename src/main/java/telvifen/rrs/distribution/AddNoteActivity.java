/*
 * Lets the user write a note with a title, a body, a product link and up to three photos, then
 * posts it and moves on to a share screen. The product link comes back from SearchActivity through
 * onActivityResult, which stores proId; photos come back under TakePhotoDialog's request codes and
 * are appended to imagesUriList. GridAdapter displays that same list object, so additions here and
 * removals from a thumbnail tap both change it, and each change is followed by
 * notifyDataSetChanged. The title bar's right button validates the inputs, builds an AddNoteAPI,
 * posts in the background, and leaves the answer to AddNoteListener.
 */
package telvifen.rrs.distribution;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import telvifen.rrs.R;
import telvifen.rrs.common.SharedUtil;
import telvifen.rrs.common.beans.UserInfo;
import telvifen.rrs.common.network.GetAddScoreWSI;
import telvifen.rrs.common.views.TitleView;
import telvifen.rrs.distribution.network.AddNoteAPI;
import telvifen.rrs.distribution.view.TakePhotoDialog;

import hz.toollib.interfaces.WebAPIListener;
import hz.toollib.util.DialogUtil;
import hz.toollib.util.FileUtil;
import hz.toollib.util.ImageUtil;
import hz.toollib.util.RegExpUtil;
import hz.toollib.widget.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AddNoteActivity extends BaseActivity {
    private static final String TAG = "AddNoteActivity";
    /**
     * Request code for picking a product in SearchActivity; onActivityResult reads the pick only
     * when the result code is SELECCT_GD_URL_RESULT.
     */
    public static final int SELECT_GD_URL = 3;
    public static final int SELECCT_GD_URL_RESULT = 4;
    /**
     * Local file paths of the chosen photos, at most three; this same list is handed to
     * GridAdapter and to the note request.
     */
    private List<String> imagesUriList = new ArrayList<>();
    private GridAdapter adapter;
    AddNoteAPI addNoteAPI;
    private UserInfo userInfo;
    GetAddScoreWSI getAddScoreWSI;
    /**
     * Product id from the last product pick; it is null until a pick is made, and a submit is
     * refused while it is empty.
     */
    private String proId;
    private String noteUrl;

    String userId;
    String noteTitle;
    String noteContent;

    @Bind(R.id.title)
    TitleView title;
    @Bind(R.id.et_add_note_title)
    EditText etAddNoteTitle;
    @Bind(R.id.et_add_note_content)
    EditText etAddNoteContent;
    @Bind(R.id.add_note_tv_url)
    TextView addNoteTvUrl;
    @Bind(R.id.gridView)
    GridView gridView;
    private TakePhotoDialog mTakePhotoDialog;
    TakePhotoDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_note);
        ButterKnife.bind(this);
        userInfo = SharedUtil.getInstance(this).getUserInfo();
        title.getRightButton().setVisibility(View.VISIBLE);
        title.getRightButton().setText("下一步");
        title.getRightButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both texts are trimmed before the checks, so whitespace-only input counts as
                // empty and the length limits ignore leading and trailing spaces.
                noteTitle = etAddNoteTitle.getText().toString().trim();
                noteContent = etAddNoteContent.getText().toString().trim();
                // The checks run in order and stop at the first failure with a toast: empty title,
                // empty content, no product, title over 20 chars, title flagged by
                // RegExpUtil.isFormatText, content over 1000 chars, content flagged. For example,
                // a 21-character title with valid content and a chosen product is refused at the
                // length check, before any format check runs.
                if (TextUtils.isEmpty(noteTitle)){
                    DialogUtil.getInstance(AddNoteActivity.this).showShortToast("请添加笔记标题");
                }else if (TextUtils.isEmpty(noteContent)) {
                    DialogUtil.getInstance(AddNoteActivity.this).showShortToast("请添加笔记内容");
                }else if (TextUtils.isEmpty(proId)) {
                    DialogUtil.getInstance(AddNoteActivity.this).showShortToast("请添加商品链接");
                }else {
                    if (noteTitle.length() > 20) {
                        DialogUtil.getInstance(AddNoteActivity.this).showShortToast("笔记标题字符长度不得大于20个");
                    } else if (RegExpUtil.isFormatText(noteTitle)) {
                        DialogUtil.getInstance(AddNoteActivity.this).showShortToast("标题不能包含特殊字符");
                    } else if (noteContent.length() > 1000) {
                        DialogUtil.getInstance(AddNoteActivity.this).showShortToast("笔记内容长度过长，不得超过1000个字符");
                    } else if (RegExpUtil.isFormatText(noteContent)) {
                        DialogUtil.getInstance(AddNoteActivity.this).showShortToast("内容不能包含特殊字符");
                    } else {
                        // A new request object is created for each submit. AddNoteListener reads
                        // getNoteUrl from whichever object this field holds when the callback
                        // runs.
                        addNoteAPI = new AddNoteAPI(AddNoteActivity.this);
                        // userInfo is read only once, in onCreate, so the user id sent is the one
                        // stored when the screen opened.
                        addNoteAPI.setUserId(userInfo.getId());
                        addNoteAPI.setImgArray(imagesUriList);
                        addNoteAPI.setProId(proId);
                        addNoteAPI.setRecordTitle(noteTitle);
                        addNoteAPI.setRecordContent(noteContent);
                        addNoteAPI.setListener(new AddNoteListener());
                        // Off until the post answers, so a second tap posts nothing.
                        title.getRightButton().setEnabled(false);
                        addNoteAPI.doConnectInBackground();
                    }
                }
            }
        });
        addNoteTvUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens SearchActivity with searchType "2" and an empty keyword; the pick comes
                // back to onActivityResult under SELECT_GD_URL.
                intent.setClass(AddNoteActivity.this,SearchActivity.class);
                intent.putExtra("searchType", "2");
                intent.putExtra("keyword", "");
                startActivityForResult(intent, SELECT_GD_URL);
            }
        });
        initView();
    }

    /**
     * The adapter gets imagesUriList itself, which is what lets the activity add paths and the
     * grid remove them from one shared list.
     */
    private void initView() {
        adapter = new GridAdapter(imagesUriList, this);
        gridView.setAdapter(adapter);
    }

    // 图片及商品链接选择结果返回
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // TAKE_PHOTO carries a single Bitmap in the "data" extra. SELECT_PHOTE carries a list
            // of file paths. resultCode is not checked for either, and both handlers accept null data.
            case TakePhotoDialog.TAKE_PHOTO:
                keepPicture(data);
                break;
            case TakePhotoDialog.SELECT_PHOTE:
                selectPhoto(data);
                break;
            case SELECT_GD_URL:
                // Only a result of SELECCT_GD_URL_RESULT is read; any other result code, such as a
                // cancel, leaves proId and the link text as they were.
                if (resultCode == SELECCT_GD_URL_RESULT){
                    String goodUrl = data.getStringExtra("url");
                    // proId is overwritten before it is checked, so a pick with no proId clears
                    // any earlier product, and the next submit is refused for a missing product
                    // while the link text still shows the earlier URL.
                    proId = data.getStringExtra("proId");

                    Log.e(TAG, "onActivityResult: " + proId);
                    if (TextUtils.isEmpty(proId)){
                        DialogUtil.getInstance(this).showShortToast("商品链接为空");
                    }else {
                        // A valid pick shows the URL and recolours the text and background to mark
                        // the link as set.
                        addNoteTvUrl.setText(goodUrl);
                        addNoteTvUrl.setTextColor(Color.parseColor("#ffffff"));
                        addNoteTvUrl.setBackgroundColor(Color.parseColor("#cc003a"));
                    }
                }
                break;
        }
    }


    /**
     * Adds the paths from the multi-photo picker only if the total stays within three; otherwise
     * none are added. For example, with 2 photos held and 2 picked, 2+2 = 4 > 3, so the toast
     * appears and the list stays at 2.
     */
    public void selectPhoto(Intent data) {
        if (data != null) {
            List<String> selectList = data.getStringArrayListExtra("com.ns.mutiphotochoser.extra.PHOTO_PATHS");
            if(imagesUriList.size()+selectList.size()>3){
                DialogUtil.getInstance(AddNoteActivity.this).showShortToast("最多上传三张图片");
            }else{
                imagesUriList.addAll(selectList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Saves the camera Bitmap from the "data" extra as a JPEG file and adds its path. It refuses
     * with its own toast in each of three cases: data is null, three photos are already held (3+1
     * > 3), or the extra holds no Bitmap.
     */
    public void keepPicture(Intent picData) {
        if (picData == null) {
            DialogUtil.getInstance(AddNoteActivity.this).showShortToast("没有获取图片信息");
            return;
        } else if (imagesUriList.size() + 1 > 3) {
            DialogUtil.getInstance(AddNoteActivity.this).showShortToast("最多上传三张图片");
            return;
        } else {
            Bitmap lbitmap = picData.getParcelableExtra("data");
            if (lbitmap == null) {
                DialogUtil.getInstance(AddNoteActivity.this).showShortToast("无图片数据");
                return;
            }
            // 保存图片并刷新照片缩略图
            String path = FileUtil.getSDPath();// 获取SD卡存储路径
            // The file goes into the rrs folder under the SD path and is named by the current time
            // in milliseconds.
            String imgPath = path + "/rrs/" + System.currentTimeMillis()
                    + ".jpg";// 设置图片文件名和路径
            ImageUtil.saveBitmapToFile(lbitmap, imgPath);
            // The path is added only after saving, because the grid loads each thumbnail from its
            // file path.
            imagesUriList.add(imgPath);
            adapter.notifyDataSetChanged();
        }
    }

    private class GridAdapter extends BaseAdapter {
        private List<String> mList;
        private Context mContext;

        public GridAdapter(List<String> bitmapList, Context context) {
            mList = bitmapList;
            mContext = context;
        }

        @Override
        public int getCount() {
            if (mList.size() < 2) {
                return mList.size() + 1;
            } else {
                return 3;
            }
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // A row view is inflated only when none is offered for reuse; the ViewHolder in its
            // tag keeps the ImageView, so a reused row skips findViewById.
            if (convertView == null) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.note_photo_layout, parent, false);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.note_photo);
                holder.imageView.setTag(position);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Positions below the list size show a photo; the position equal to the size is the
            // add tile.
            if (position < mList.size()) {
                ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
                // Thumbnails are set to 160 by 160 pixels, since LayoutParams sizes are in pixels.
                params.height = 160;
                params.width = 160;
                holder.imageView.setLayoutParams(params);
                FinalBitmap fb = FinalBitmap.create(AddNoteActivity.this);
                fb.display(holder.imageView, mList.get(position));
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a thumbnail removes its path from the shared list, so that photo
                        // is also left out of the next submit's upload.
                        mList.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            else {
                holder.imageView.setImageResource(R.mipmap.add_note);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile opens TakePhotoDialog, whose TAKE_PHOTO and SELECT_PHOTE
                        // codes are the ones onActivityResult handles.
                        TakePhotoDialog dialog = new TakePhotoDialog(mContext);
                        dialog.show();
                    }
                });

            }
            return convertView;
        }
    }

    public static class ViewHolder {
        ImageView imageView;
    }

    /**
     * On success the returned note URL must be non-empty. The points request (type "9") is then
     * fired without waiting. The share screen opens with the title and URL, and this screen
     * finishes.
     */
    private class AddNoteListener implements WebAPIListener {
        @Override
        public void onLoadSuccess(int successNum) {
            DialogUtil.getInstance(AddNoteActivity.this).showShortToast("发布成功");
            noteUrl = addNoteAPI.getNoteUrl();
            // An empty URL is handled as a failure even though the success toast has already
            // shown: the submit button comes back on so the user can post again, and the share
            // screen does not open.
            if (TextUtils.isEmpty(noteUrl)){
                title.getRightButton().setEnabled(true);
                DialogUtil.getInstance(AddNoteActivity.this).showShortToast("返回链接为空");
            }else {
                getAddScoreWSI = new GetAddScoreWSI(AddNoteActivity.this);
                getAddScoreWSI.setUserId(userInfo.getId());
                getAddScoreWSI.setType("9");
                getAddScoreWSI.setListener(new WebAPIListener() {
                    @Override
                    public void onLoadSuccess(int successNum) {
                        DialogUtil.getInstance(AddNoteActivity.this).showShortToast("+2积分");
                    }

                    @Override
                    public void onLoadFail(int errNum, String errMessage) {
                        DialogUtil.getInstance(AddNoteActivity.this).showShortToast(errMessage);
                    }
                });
                getAddScoreWSI.doConnectInBackground();
                // noteTitle is the trimmed title captured when submit was tapped.
                Intent intent = new Intent(AddNoteActivity.this,ShareNoteActivity.class);
                intent.putExtra("title",noteTitle);
                intent.putExtra("url",noteUrl);
                startActivity(intent);
                finish();
            }
        }

        @Override
        public void onLoadFail(int errNum, String errMessage) {
            // Turns the submit button back on, after it was switched off before posting, so the
            // user can retry.
            title.getRightButton().setEnabled(true);
            DialogUtil.getInstance(AddNoteActivity.this).showShortToast(errMessage);
        }
    }

}
