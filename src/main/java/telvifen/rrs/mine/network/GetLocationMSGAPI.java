/*
 * Turns a latitude and longitude into province, city and district through the Baidu Map reverse
 * geocoder. Callers set both coordinates and a listener, then call getLocation. That starts a
 * worker thread, which runs connectUrl to fetch the response and getMsg to parse it into fields
 * and a Message. The handler then reports the outcome to the listener on the thread that created
 * this object. The location fields are written on the worker thread, so they should be read only
 * after onLoadSuccess.
 */
package telvifen.rrs.mine.network;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import hz.toollib.interfaces.WebAPIListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class GetLocationMSGAPI {
    URL url;
    HttpURLConnection conn;
    InputStream is;
    private String result;
    private Double longtitude;
    private Double latitude;
    private String province;

    public String getDistrict() {
        return district;
    }

    private String district;

    public void setListener(WebAPIListener listener) {
        this.listener = listener;
    }

    private WebAPIListener listener;

    public void setLongtitude(Double longtitude) {
        this.longtitude = longtitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    /**
     * The no-argument Handler binds to the looper of the thread building this object, so that
     * thread must have one. Here a positive what means success, and success always arrives as 1.
     */
    Handler handler = new Handler(){


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(listener != null){
                if(msg.what > 0){
                    listener.onLoadSuccess(msg.what);
                }else {
                    // If getMsg hit a JSONException, what stays 0 and obj still holds the raw
                    // response, so that raw text becomes the failure message.
                    listener.onLoadFail(msg.what,msg.obj.toString());
                }


            }
        }

    };

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    private String city;
    private Context context;
    /**
     * Returns at once and starts a new thread on each call; the result reaches the caller only
     * through the handler.
     */
    public void getLocation(){
        Thread thread = new Thread(){

            @Override
            public void run() {
                super.run();
                connectUrl();
            }
        };
        thread.start();
    }
    private void connectUrl() {
        // The coordinates go in latitude-first order, and a coordinate that was never set is
        // written as "null". callback=renderReverse makes the service wrap its JSON in a
        // renderReverse(...) call, which getMsg uses to tell a normal reply from an error reply.
        String getLocationUrl = "http://api.map.baidu.com/geocoder/v2/?ak=YOUR_BAIDU_MAP_AK&callback=renderReverse&location="
                +latitude + "," + longtitude
                +"&output=json&pois=1";

        try {
            url = new URL(getLocationUrl);
            try {
                conn = (HttpURLConnection)url.openConnection();
                conn.connect();
                is = conn.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                StringBuffer sb = new StringBuffer();
                String line;
                while ((line = br.readLine())!=null){
                    sb.append(line);
                }
                result = sb.toString();
                // obj is set to the raw body before parsing, so it serves as the failure text
                // whenever getMsg leaves obj unchanged.
                Message msg = new Message();
                msg.obj = result;
                getMsg(result,msg);
                handler.sendMessage(msg);
            } catch (IOException e) {
                e.printStackTrace();
                // A connection or read failure is reported as what -1 with a fixed failure text.
                handler.sendMessage(handler.obtainMessage(-1, "网络连接失败"));
            } finally {
                if (conn != null) conn.disconnect();
            }
        } catch (MalformedURLException e) {
            // A malformed URL sends no message, so the listener gets no callback in this case.
            e.printStackTrace();
        }
    }
    /**
     * A body without the callback name is parsed as plain JSON, and its top-level "message"
     * becomes a -1 failure.
     */
    public void getMsg(String result,Message message){
        if(!result.contains("renderReverse")){
            try {

                    JSONObject json = new JSONObject(result);
                    message.what = -1;
                    message.obj = json.getString("message");


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }else {
            // Strip the JSONP callback wrapper to get the JSON body
            String locationMsg = result.substring(result.indexOf("(")+1,result.lastIndexOf(")"));
            try {
                JSONObject json = new JSONObject(locationMsg);
                // With a non-null "result", the three address parts are stored and what becomes 1.
                // Otherwise the nested message.message text is reported as a -1 failure.
                if(!json.isNull("result")){
                    JSONObject location = json.getJSONObject("result").getJSONObject("addressComponent");
                    province = location.getString("province");
                    district = location.getString("district");
                    city = location.getString("city");
                    message.what = 1;
                }else {
                    String msgString = json.getJSONObject("message").getString("message");
                    message.what = -1;
                    message.obj = msgString;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public GetLocationMSGAPI(Context context){
        this.context = context;
    }
}
