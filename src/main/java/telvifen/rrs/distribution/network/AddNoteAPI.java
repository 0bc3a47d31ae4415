/*
 * Sends a new note to the server with a user id, title, content, a proId and any attached images.
 * Images are read from the given file paths, shrunk when larger than 720 pixels and written back
 * over the same files. They are then Base64-encoded, URL-encoded and collected in a JSON array
 * under "data", which goes out as imgCode. The reply text, with its double quotes stripped, is
 * kept as the url returned by both getUrl and getNoteUrl. The setters must run before the request,
 * since getInputParam reads the fields as they stand.
 */
package telvifen.rrs.distribution.network;

import android.content.Context;
import android.graphics.Bitmap;

import telvifen.rrs.common.HttpPostAPI;

import hz.toollib.util.FileUtil;
import hz.toollib.util.ImageUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *添加笔记
 */
public class AddNoteAPI extends HttpPostAPI {
    private String userId;
    private String recordTitle;
    private String content;
    private String proId;
    private String url;
    private boolean success = false;
    /**
     * File paths of the images to attach; a null list and an empty list both send one empty string
     * in the array.
     */
    private List<String> imgArray;

    public void setImgArray(List<String> pImgArray) {
        imgArray = pImgArray;
    }

    public String getUrl() {
        return url;
    }

    public AddNoteAPI(Context context) {
        super(context);
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    public void setRecordContent(String content) {
        this.content = content;
    }

    public void setProId(String proId) {
        this.proId = proId;
    }

    @Override
    protected void getInputParam(HashMap<String, Object> params) {
        params.put("userId", userId);
        params.put("recordTitle", recordTitle);
        params.put("content", content);
        params.put("proId", proId);
        JSONArray jsonArray = new JSONArray();

        // With no images the array still holds one empty string, so the server receives
        // {"data":[""]} and not an empty array.
        if (imgArray != null) {
            if (imgArray.size() == 0) {
                jsonArray.put("");
            }
            for (int i = 0; i < imgArray.size(); i++) {
                Bitmap bitmap = ImageUtil.getBitmapFromFile(imgArray.get(i));
                // Images over 720 px on either side are scaled so the longer side is 720 px, the
                // other kept in proportion. For example, 1080×1440 becomes 540×720, and 2000×1000
                // becomes 720×360.
                if (bitmap.getHeight() > 720 || bitmap.getWidth() > 720) {
                    double scale = 720.0 / Math.max(bitmap.getWidth(), bitmap.getHeight());
                    int height = (int) (bitmap.getHeight() * scale);
                    int width = (int) (bitmap.getWidth() * scale);
                    Bitmap scaleBitmap = ImageUtil.getScaleBitmap(bitmap, width, height);
                    // The scaled bitmap replaces the file at the same path, so the caller's image
                    // file is changed on disk.
                    ImageUtil.saveBitmapToFile(scaleBitmap, imgArray.get(i));
                }
                // Read back from the path after any rescale, so the smaller image is what gets
                // encoded; URL encoding turns the Base64 characters +, / and = into percent
                // escapes.
                jsonArray.put(URLEncoder.encode(FileUtil.file2Base64(imgArray.get(i))));
            }
        } else {
            jsonArray.put("");
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("data", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("imgCode", obj);
    }

    @Override
    protected boolean analysisOutput(String result) throws JSONException {
        // Every double quote is removed, so a reply of "abc" in quotes becomes abc; any reply text
        // counts as success.
        url = result.replace("\"", "");
        return true;
    }

    public String getNoteUrl() {
        return url;
    }
    public boolean isSuccess() {
        return success;
    }

    @Override
    protected String getMethodName() {
        return "/appMyRecord/addRecord";
    }

}
