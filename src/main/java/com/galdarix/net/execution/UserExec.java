package com.galdarix.net.execution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.javabean.Response;
import com.galdarix.javabean.SUserInfo;
import com.galdarix.javabean.UserInfo;
import com.galdarix.net.http.HttpParam;
import com.galdarix.net.http.HttpTaskCallback;
import com.galdarix.net.json.UserJson;
import com.galdarix.utils.HelperUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserExec {
    private static UserExec mInstance = null;
    private UserJson mUserJson = new UserJson();

    public static UserExec getInstance() {
        if (mInstance == null) {
            mInstance = new UserExec();
        }
        return mInstance;
    }

    public void execUserLogin(final Handler handler, String userName, String passWord) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=company_login");
        String url = urlBuilder.toString();

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("phone", userName + ""));
        basicNameValuePairList.add(new BasicNameValuePair("password", passWord + ""));

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, 1,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(31);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(32);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int resultCode = jsonObject.getInt("code");
                                    switch (resultCode) {
                                        case 0:
                                            handler.sendEmptyMessage(34);
                                            break;
                                        case 1:
                                            UserInfo userInfo = mUserJson.getUserInfo(jsonObject);
                                            Message msg = new Message();
                                            msg.what = 33;
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("user_info", userInfo);
                                            msg.setData(bundle);
                                            handler.sendMessage(msg);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(34);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(34);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(35);
                    }
                });
        httpParam.start();
    }
    
    public void execRegister(final Handler handler, String phoneNum ,String password,String comTitle,String comEmail,int provinceId,String provinceName,int cityId,String mCityName,int diquId,String diquName){
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=company_reg");
        String url = urlBuilder.toString();

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("phone", phoneNum + ""));
        basicNameValuePairList.add(new BasicNameValuePair("password", password + ""));
        basicNameValuePairList.add(new BasicNameValuePair("com_title", comTitle));
        basicNameValuePairList.add(new BasicNameValuePair("com_email", comEmail));
        basicNameValuePairList.add(new BasicNameValuePair("province_id", provinceId + ""));
        basicNameValuePairList.add(new BasicNameValuePair("province_name", provinceName));
        basicNameValuePairList.add(new BasicNameValuePair("city_id", cityId + ""));
        basicNameValuePairList.add(new BasicNameValuePair("city_name", mCityName));
        basicNameValuePairList.add(new BasicNameValuePair("area_id", diquId + ""));
        basicNameValuePairList.add(new BasicNameValuePair("area_name", diquName));
        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, 1,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(136);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(137);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int resultCode = jsonObject.getInt("code");
                                    switch (resultCode) {
                                        case 0:
                                            handler.sendEmptyMessage(139);
                                            break;
                                        case 1:
                                            handler.sendEmptyMessage(138);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(140);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(140);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(141);
                    }
                });
        httpParam.start();
    }
    
    
    public void execModifyPassword(final Handler handler, String userName, String password,int userId) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=modify_password");
        String url = urlBuilder.toString();

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("phone", userName + ""));
        basicNameValuePairList.add(new BasicNameValuePair("password", password + ""));
        basicNameValuePairList.add(new BasicNameValuePair("user_id", userId + ""));
        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, 1,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(147);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(148);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int resultCode = jsonObject.getInt("code");
                                    switch (resultCode) {
                                        case 0:
                                            handler.sendEmptyMessage(152);
                                            break;
                                        case 1:
                                            handler.sendEmptyMessage(149);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(150);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(150);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(151);
                    }
                });
        httpParam.start();
    }
    
    public void execFindPassword(final Handler handler, String userName, String password) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=find_password");
        String url = urlBuilder.toString();

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("phone", userName + ""));
        basicNameValuePairList.add(new BasicNameValuePair("password", password + ""));
        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, 1,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(142);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(143);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int resultCode = jsonObject.getInt("code");
                                    switch (resultCode) {
                                        case 0:
                                            handler.sendEmptyMessage(145);
                                            break;
                                        case 1:
                                            handler.sendEmptyMessage(144);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(145);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(145);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(146);
                    }
                });
        httpParam.start();
    }
    
    /** 上传用户头像图片 */
    public void execUploadUserHeadIcon(final Handler handler, int user_id, String filePath) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=uploaduserlogo");

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("user_id", user_id + ""));
        basicNameValuePairList.add(new BasicNameValuePair("uploadedfile", HelperUtils.enCodeFilePath(filePath)));

        String url = urlBuilder.toString();

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, 6,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(53);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(53);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int resultCode = jsonObject.optInt("code");
                                    jsonObject.optString("message");
                                    String path = jsonObject.optString("Path");
                                    switch (resultCode) {
                                        case 0:
                                            Message msg2 = new Message();
                                            msg2.what = 55;
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("head_icon_url", path);
                                            msg2.setData(bundle2);
                                            handler.sendMessage(msg2);
                                            break;
                                        case 1:
                                            Message msg1 = new Message();
                                            msg1.what = 54;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("head_icon_url", path);
                                            msg1.setData(bundle);
                                            handler.sendMessage(msg1);
                                            break;
                                    }
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(53);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(53);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(53);
                    }
                });
        httpParam.start();
    }
    
    /** 上传营业执照图片 */
    public void execUploadZhiZhao(final Handler handler, int user_id, String filePath) {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=uploadCompanyImg");

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("user_id", user_id + ""));
        basicNameValuePairList.add(new BasicNameValuePair("uploadedfile", HelperUtils.enCodeFilePath(filePath)));
        String url = urlBuilder.toString();

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, 6,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(53);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(53);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int resultCode = jsonObject.optInt("code");
                                    String msg = jsonObject.optString("message");
                                    String path = jsonObject.optString("Path");
                                    switch (resultCode) {
                                        case 0:
                                            Message msg2 = new Message();
                                            msg2.what = 243;
                                            Bundle bundle2 = new Bundle();
                                            bundle2.putString("head_icon_url", msg);
                                            msg2.setData(bundle2);
                                            handler.sendMessage(msg2);
                                            break;
                                        case 1:
                                            Message msg1 = new Message();
                                            msg1.what = 54;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("head_icon_url", path);
                                            msg1.setData(bundle);
                                            handler.sendMessage(msg1);
                                            break;
                                    }
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(53);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(53);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(53);
                    }
                });
        httpParam.start();
    }
    
    
    
    /** 会员投票验证 */
    public void execTouPiao(final Handler handler, int userId, int toUserId){
    	StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=toupiao");
        String url = urlBuilder.toString();
        
        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("user_id", userId + ""));
        basicNameValuePairList.add(new BasicNameValuePair("to_user_id", toUserId + ""));

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, 1, new HttpTaskCallback() {
            @Override
            public void onException(Exception e) {
            	handler.sendEmptyMessage(237);
            }

            @Override
            public void onCompleted(Response response) {
                if (response == null) {
                	handler.sendEmptyMessage(236);
                    return;
                }
                
                switch (response.getHttpStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        String json = response.getJson();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int resultCode = jsonObject.getInt("code");

                            switch (resultCode) {
                                case 0:
                                    Message msg = new Message();
                                    msg.what = 234;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg_resutl", jsonObject.getString("message"));
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    break;
                                case 1:
                                	handler.sendEmptyMessage(235);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(234);
                        }
                        break;
                    default:
                    	handler.sendEmptyMessage(234);
                        break;
                }
            }

            @Override
            public void onCancelled() {
            	handler.sendEmptyMessage(233);
            }
        });
        httpParam.start();
    }
    
    
    /**投票列表*/
    public void execTouPiaoList(final Handler handler, int page, int pageNum){
    	StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=poll_list");
        String url = urlBuilder.toString();
        
        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("page", page + ""));
        basicNameValuePairList.add(new BasicNameValuePair("pagenum", pageNum + ""));

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, 1, new HttpTaskCallback() {
            @Override
            public void onException(Exception e) {
            	handler.sendEmptyMessage(242);
            }

            @Override
            public void onCompleted(Response response) {
                if (response == null) {
                	handler.sendEmptyMessage(241);
                    return;
                }
                
                switch (response.getHttpStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        String json = response.getJson();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int resultCode = jsonObject.getInt("code");

                            switch (resultCode) {
                                case 0:
                                    handler.sendEmptyMessage(239);
                                    break;
                                case 1:
                                    JSONArray jsonArray = jsonObject.optJSONArray("array_info");
                                    ArrayList<SUserInfo> jobList = mUserJson.getUserList(jsonArray);
                                    Message msg = new Message();
                                    msg.what = 240;
                                    Bundle bundle = new Bundle();
                                    bundle.putParcelableArrayList("user_info_list", jobList);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(239);
                        }
                        break;
                    default:
                    	handler.sendEmptyMessage(239);
                        break;
                }
            }

            @Override
            public void onCancelled() {
            	handler.sendEmptyMessage(238);
            }
        });
        httpParam.start();
    }
}
