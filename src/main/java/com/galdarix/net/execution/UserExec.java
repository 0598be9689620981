/*
 * Sends form-encoded requests to one remote service endpoint, each picking its operation through
 * an action query parameter, and reports every outcome to a caller-supplied Android Handler as
 * integer message codes. Each public method builds the URL, packs its arguments into name/value
 * pairs and hands both, with an HttpTaskCallback, to HttpParam, then calls start(). The callback
 * turns the reply into a Handler message: an exception, a null response, a non-200 status, a JSON
 * "code" of 0 or 1, a parse failure and a cancellation each map to a code. Login and the poll list
 * also parse beans through one shared UserJson and attach them to the message Bundle.
 */
package com.galdarix.net.execution;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.galdarix.common.NetworkAsyncCommonDefines;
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
    /**
     * Shared instance; the first getInstance call creates it and later calls return the same
     * object, so the mUserJson parser is shared by every request.
     */
    private static UserExec mInstance = null;
    /**
     * Parser for reply bodies; only the login and poll-list callbacks use it, to turn a JSON
     * object into a UserInfo or a JSON array into SUserInfo beans.
     */
    private UserJson mUserJson = new UserJson();

    public static UserExec getInstance() {
        if (mInstance == null) {
            mInstance = new UserExec();
        }
        return mInstance;
    }

    /**
     * Returns nothing; the result only reaches the caller as a message on the given handler, which
     * must be non-null because every callback path dereferences it.
     */
    public void execUserLogin(final Handler handler, String userName, String passWord) {
        StringBuilder urlBuilder = new StringBuilder();
        // The operation is chosen by the action query parameter; every method here appends a
        // different action to the same base address.
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=company_login");
        String url = urlBuilder.toString();

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        // Appending "" turns the arguments into strings; a null userName or passWord is sent as
        // the four-letter text "null", not omitted.
        basicNameValuePairList.add(new BasicNameValuePair("phone", userName + ""));
        basicNameValuePairList.add(new BasicNameValuePair("password", passWord + ""));

        // The callback is the only link back to the caller; the methods below reuse this shape and
        // differ in action, fields and message codes.
        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        // The exception itself is not forwarded; the handler only learns that one
                        // happened through the EXECPT code.
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_LOGIN_EXECPT);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        // A missing response gets its own NULL code, separate from HTTP and parse
                        // errors, and returns before the status is read.
                        if (response == null) {
                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_LOGIN_NULL);
                            return;
                        }
                        // Only a 200 status is parsed; any other status, e.g. 404 or 500, falls to
                        // default and is reported as USER_LOGIN_ERROR without reading the body.
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // getInt throws when "code" is absent or not numeric, e.g. for
                                    // {"msg":"x"}, which lands in the catch below. A numeric code
                                    // other than 0 or 1 matches no case, so no message is sent at
                                    // all.
                                    int resultCode = jsonObject.getInt("code");
                                    switch (resultCode) {
                                        case 0:
                                            // A server-side rejection uses the same code as a
                                            // parse or HTTP failure, so the receiver cannot tell
                                            // wrong credentials from an unreadable reply.
                                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_LOGIN_ERROR);
                                            break;
                                        case 1:
                                            // The whole reply object goes to UserJson; an
                                            // exception thrown while parsing is caught below and
                                            // reported as USER_LOGIN_ERROR instead of success.
                                            UserInfo userInfo = mUserJson.getUserInfo(jsonObject);
                                            Message msg = new Message();
                                            msg.what = NetworkAsyncCommonDefines.USER_LOGIN_SUCCESS;
                                            Bundle bundle = new Bundle();
                                            // Receivers read the logged-in user from the Bundle
                                            // under the key "user_info"; putParcelable requires
                                            // UserInfo to be Parcelable.
                                            bundle.putParcelable("user_info", userInfo);
                                            msg.setData(bundle);
                                            handler.sendMessage(msg);
                                            break;
                                    }
                                } catch (Exception e) {
                                    // Reached when the body is not a JSON object or the code or
                                    // user parse throws; the trace is printed and the error code
                                    // is still sent so the caller is not left waiting.
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_LOGIN_ERROR);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_LOGIN_ERROR);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        // Cancellation has its own code, so the receiver can tell it apart from a
                        // failure.
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_LOGIN_CANCLE);
                    }
                });
        // Starts the request built above; until then nothing is sent and no callback fires.
        httpParam.start();
    }
    
    public void execRegister(final Handler handler, String phoneNum ,String password,String comTitle,String comEmail,int provinceId,String provinceName,int cityId,String mCityName,int diquId,String diquName){
        // Same flow as login with the company_reg action; ids are sent as decimal text and names
        // as given.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=company_reg");
        String url = urlBuilder.toString();

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        // phone and password pass through + "" like login, so null becomes the text "null".
        basicNameValuePairList.add(new BasicNameValuePair("phone", phoneNum + ""));
        basicNameValuePairList.add(new BasicNameValuePair("password", password + ""));
        // The text fields are added without + "", so a null com_title, com_email or any name stays
        // null inside its pair rather than becoming "null".
        basicNameValuePairList.add(new BasicNameValuePair("com_title", comTitle));
        basicNameValuePairList.add(new BasicNameValuePair("com_email", comEmail));
        // Numeric ids become decimal strings, e.g. provinceId 12 is sent as "12"; a zero id is
        // sent as "0".
        basicNameValuePairList.add(new BasicNameValuePair("province_id", provinceId + ""));
        basicNameValuePairList.add(new BasicNameValuePair("province_name", provinceName));
        basicNameValuePairList.add(new BasicNameValuePair("city_id", cityId + ""));
        basicNameValuePairList.add(new BasicNameValuePair("city_name", mCityName));
        basicNameValuePairList.add(new BasicNameValuePair("area_id", diquId + ""));
        basicNameValuePairList.add(new BasicNameValuePair("area_name", diquName));
        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_REGISTER_EXECPT);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_REGISTER_NULL);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    int resultCode = jsonObject.getInt("code");
                                    // Unlike login, a code of 0 gets its own FAILED code, distinct
                                    // from the ERROR code used for parse and HTTP failures below.
                                    switch (resultCode) {
                                        case 0:
                                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_REGISTER_FAILED);
                                            break;
                                        case 1:
                                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_REGISTER_SUCCESS);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Parse failures and non-200 statuses share
                                    // USER_REGISTER_ERROR; other numeric codes besides 0 and 1
                                    // send nothing.
                                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_REGISTER_ERROR);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_REGISTER_ERROR);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.USER_REGISTER_CANCLE);
                    }
                });
        httpParam.start();
    }
    
    
    public void execModifyPassword(final Handler handler, String userName, String password,int userId) {
        // Sends phone, the password and the user id with the modify_password action; the handler
        // receives one of the PASSWORD_MODIFY codes.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=modify_password");
        String url = urlBuilder.toString();

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("phone", userName + ""));
        basicNameValuePairList.add(new BasicNameValuePair("password", password + ""));
        // userId goes out as decimal text, e.g. 57 becomes "57".
        basicNameValuePairList.add(new BasicNameValuePair("user_id", userId + ""));
        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.PASSWORD_MODIFY_EXECPT);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.PASSWORD_MODIFY_NULL);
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
                                            // A code of 0 is reported through
                                            // PASSWORD_MODIFY_XIANGTONG, which is separate from
                                            // PASSWORD_MODIFY_ERROR, so the receiver can handle
                                            // this server answer apart from failures.
                                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.PASSWORD_MODIFY_XIANGTONG);
                                            break;
                                        case 1:
                                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.PASSWORD_MODIFY_SUCCESS);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Malformed JSON, a missing or non-numeric "code" and non-200
                                    // statuses all end here as PASSWORD_MODIFY_ERROR.
                                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.PASSWORD_MODIFY_ERROR);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(NetworkAsyncCommonDefines.PASSWORD_MODIFY_ERROR);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.PASSWORD_MODIFY_CANCLE);
                    }
                });
        httpParam.start();
    }
    
    public void execFindPassword(final Handler handler, String userName, String password) {
        // Sends phone and password with the find_password action; the flow matches the other
        // account requests.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=find_password");
        String url = urlBuilder.toString();

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("phone", userName + ""));
        basicNameValuePairList.add(new BasicNameValuePair("password", password + ""));
        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.FIND_PASSWORD_EXECPT);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.FIND_PASSWORD_NULL);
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
                                            // As in login, a code of 0 and a parse failure share
                                            // FIND_PASSWORD_ERROR, so the receiver sees one
                                            // outcome for both.
                                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.FIND_PASSWORD_ERROR);
                                            break;
                                        case 1:
                                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.FIND_PASSWORD_SUCCESS);
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.FIND_PASSWORD_ERROR);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(NetworkAsyncCommonDefines.FIND_PASSWORD_ERROR);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.FIND_PASSWORD_CANCLE);
                    }
                });
        httpParam.start();
    }
    
    /** 上传用户头像图片 */
    public void execUploadUserHeadIcon(final Handler handler, int user_id, String filePath) {
        // Uploads use the POST_BOUNDARY method and differ from the requests above in how they read
        // the reply and in using one error code for every failure path.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=uploaduserlogo");

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("user_id", user_id + ""));
        // The path is passed through HelperUtils.enCodeFilePath before it is stored under
        // "uploadedfile"; how HttpParam turns that value into the upload body is decided outside
        // this method.
        basicNameValuePairList.add(new BasicNameValuePair("uploadedfile", HelperUtils.enCodeFilePath(filePath)));

        // The URL is built after the pairs here, but the order does not matter because the builder
        // and the list are independent.
        String url = urlBuilder.toString();

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST_BOUNDARY,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        // Exception, null response, non-200 status, parse failure and cancellation
                        // all send this same UPLOAD_USER_HEAD_ERROR code.
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // optInt returns 0 when "code" is missing or not numeric, so
                                    // such a reply is handled as case 0 rather than thrown. For
                                    // example {"Path":"a.jpg"} yields UPLOAD_USER_HEAD_FAILED
                                    // carrying "a.jpg".
                                    int resultCode = jsonObject.optInt("code");
                                    jsonObject.optString("message");
                                    // The key is case-sensitive "Path"; optString returns an empty
                                    // string when it is absent, so the bundle value is never null
                                    // here.
                                    String path = jsonObject.optString("Path");
                                    switch (resultCode) {
                                        case 0:
                                            // The failure message still carries the path under
                                            // "head_icon_url", the same key the success message
                                            // uses.
                                            Message failMsg = new Message();
                                            failMsg.what = NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_FAILED;
                                            Bundle failBundle = new Bundle();
                                            failBundle.putString("head_icon_url", path);
                                            failMsg.setData(failBundle);
                                            handler.sendMessage(failMsg);
                                            break;
                                        case 1:
                                            Message successMsg = new Message();
                                            successMsg.what = NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_SUCCESS;
                                            Bundle bundle = new Bundle();
                                            bundle.putString("head_icon_url", path);
                                            successMsg.setData(bundle);
                                            handler.sendMessage(successMsg);
                                            break;
                                    }
                                } catch (Exception e) {
                                    // Since the opt* reads cannot throw, this catch is only
                                    // reached when the body cannot be parsed as a JSON object; no
                                    // trace is printed here.
                                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        // Cancellation is not distinguished from failure for uploads; it sends the
                        // same error code.
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                    }
                });
        httpParam.start();
    }
    
    /** 上传营业执照图片 */
    public void execUploadZhiZhao(final Handler handler, int user_id, String filePath) {
        // Same upload flow as the head icon with the uploadCompanyImg action, reported through the
        // same UPLOAD_USER_HEAD message codes, so a handler receiving both cannot tell them apart
        // by the code alone.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=uploadCompanyImg");

        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("user_id", user_id + ""));
        basicNameValuePairList.add(new BasicNameValuePair("uploadedfile", HelperUtils.enCodeFilePath(filePath)));
        String url = urlBuilder.toString();

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST_BOUNDARY,
                new HttpTaskCallback() {
                    @Override
                    public void onException(Exception e) {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                    }

                    @Override
                    public void onCompleted(Response response) {
                        if (response == null) {
                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                            return;
                        }
                        switch (response.getHttpStatusCode()) {
                            case HttpURLConnection.HTTP_OK:
                                String json = response.getJson();
                                try {
                                    JSONObject jsonObject = new JSONObject(json);
                                    // optInt makes a missing or non-numeric code count as 0, which
                                    // here yields UPLOAD_USER_HEAD_NO_EXSIT instead of an error.
                                    int resultCode = jsonObject.optInt("code");
                                    // The server's message text is read here because the code 0
                                    // branch forwards it.
                                    String msg = jsonObject.optString("message");
                                    String path = jsonObject.optString("Path");
                                    switch (resultCode) {
                                        case 0:
                                            Message failMsg = new Message();
                                            // On code 0 the Bundle key "head_icon_url" holds the
                                            // message text, not a path, e.g.
                                            // {"code":0,"message":"m"} delivers "m".
                                            failMsg.what = NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_NO_EXSIT;
                                            Bundle failBundle = new Bundle();
                                            failBundle.putString("head_icon_url", msg);
                                            failMsg.setData(failBundle);
                                            handler.sendMessage(failMsg);
                                            break;
                                        case 1:
                                            Message successMsg = new Message();
                                            successMsg.what = NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_SUCCESS;
                                            Bundle bundle = new Bundle();
                                            // On success the same key holds the "Path" value, or
                                            // an empty string if the reply has none.
                                            bundle.putString("head_icon_url", path);
                                            successMsg.setData(bundle);
                                            handler.sendMessage(successMsg);
                                            break;
                                    }
                                } catch (Exception e) {
                                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                                }
                                break;
                            default:
                                handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                                break;
                        }
                    }

                    @Override
                    public void onCancelled() {
                        handler.sendEmptyMessage(NetworkAsyncCommonDefines.UPLOAD_USER_HEAD_ERROR);
                    }
                });
        httpParam.start();
    }
    
    
    
    /** 会员投票验证 */
    public void execTouPiao(final Handler handler, int userId, int toUserId){
    	// Sends the voting user and the target user with the toupiao action; only a rejection
    	// carries extra data back.
    	StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=toupiao");
        String url = urlBuilder.toString();
        
        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("user_id", userId + ""));
        // Both ids go out as decimal text, e.g. userId 3 and toUserId 8 become "3" and "8".
        basicNameValuePairList.add(new BasicNameValuePair("to_user_id", toUserId + ""));

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {
            @Override
            public void onException(Exception e) {
            	handler.sendEmptyMessage(NetworkAsyncCommonDefines.TOUPIAO_EXECPT);
            }

            @Override
            public void onCompleted(Response response) {
                if (response == null) {
                	handler.sendEmptyMessage(NetworkAsyncCommonDefines.TOUPIAO_NULL);
                    return;
                }
                
                switch (response.getHttpStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        String json = response.getJson();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // getInt throws for a missing or non-numeric code, sending the empty
                            // TOUPIAO_ERROR from the catch below.
                            int resultCode = jsonObject.getInt("code");

                            switch (resultCode) {
                                case 0:
                                    // A code of 0 sends TOUPIAO_ERROR with the server's message
                                    // under the key "msg_resutl". getString throws if "message" is
                                    // absent, so the catch then sends TOUPIAO_ERROR with no
                                    // Bundle; receivers must handle the error code both with and
                                    // without data.
                                    Message msg = new Message();
                                    msg.what = NetworkAsyncCommonDefines.TOUPIAO_ERROR;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("msg_resutl", jsonObject.getString("message"));
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    break;
                                case 1:
                                	// Success carries no data; the handler only gets the code.
                                	handler.sendEmptyMessage(NetworkAsyncCommonDefines.TOUPIAO_SUCCESS);
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.TOUPIAO_ERROR);
                        }
                        break;
                    default:
                    	handler.sendEmptyMessage(NetworkAsyncCommonDefines.TOUPIAO_ERROR);
                        break;
                }
            }

            @Override
            public void onCancelled() {
            	handler.sendEmptyMessage(NetworkAsyncCommonDefines.TOUPIAO_CANCLE);
            }
        });
        httpParam.start();
    }
    
    
    /**投票列表*/
    public void execTouPiaoList(final Handler handler, int page, int pageNum){
    	// Requests one page of vote entries; page and pageNum are sent as decimal text, e.g. (2,
    	// 10) sends page "2" and pagenum "10".
    	StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("http://jobs.example/service.php");
        urlBuilder.append("?action=poll_list");
        String url = urlBuilder.toString();
        
        List<NameValuePair> basicNameValuePairList = new ArrayList<NameValuePair>();
        basicNameValuePairList.add(new BasicNameValuePair("page", page + ""));
        basicNameValuePairList.add(new BasicNameValuePair("pagenum", pageNum + ""));

        HttpParam httpParam = new HttpParam(url, basicNameValuePairList, HttpParam.HTTP_METHOD_POST, new HttpTaskCallback() {
            @Override
            public void onException(Exception e) {
            	handler.sendEmptyMessage(NetworkAsyncCommonDefines.POLL_LIST_EXECPT);
            }

            @Override
            public void onCompleted(Response response) {
                if (response == null) {
                	handler.sendEmptyMessage(NetworkAsyncCommonDefines.POLL_LIST_NULL);
                    return;
                }
                
                switch (response.getHttpStatusCode()) {
                    case HttpURLConnection.HTTP_OK:
                        String json = response.getJson();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            // A missing or non-numeric code throws and is reported as
                            // POLL_LIST_ERROR; codes other than 0 and 1 send nothing.
                            int resultCode = jsonObject.getInt("code");

                            switch (resultCode) {
                                case 0:
                                    handler.sendEmptyMessage(NetworkAsyncCommonDefines.POLL_LIST_ERROR);
                                    break;
                                case 1:
                                    // optJSONArray returns null when "array_info" is missing or
                                    // not an array, and that null is passed on to getUserList as
                                    // is.
                                    JSONArray jsonArray = jsonObject.optJSONArray("array_info");
                                    // Any exception from building the list is caught below and
                                    // reported as POLL_LIST_ERROR instead of success.
                                    ArrayList<SUserInfo> userList = mUserJson.getUserList(jsonArray);
                                    Message msg = new Message();
                                    msg.what = NetworkAsyncCommonDefines.POLL_LIST_SUCCESS;
                                    Bundle bundle = new Bundle();
                                    // Receivers read the list under "user_info_list";
                                    // putParcelableArrayList needs an ArrayList of Parcelable
                                    // items, which is why the result is typed ArrayList rather
                                    // than List.
                                    bundle.putParcelableArrayList("user_info_list", userList);
                                    msg.setData(bundle);
                                    handler.sendMessage(msg);
                                    
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Malformed JSON and parse failures end here with the same code as a
                            // non-200 status, so the receiver cannot distinguish them.
                            handler.sendEmptyMessage(NetworkAsyncCommonDefines.POLL_LIST_ERROR);
                        }
                        break;
                    default:
                    	handler.sendEmptyMessage(NetworkAsyncCommonDefines.POLL_LIST_ERROR);
                        break;
                }
            }

            @Override
            public void onCancelled() {
            	// Cancellation has its own POLL_LIST_CANCLE code.
            	handler.sendEmptyMessage(NetworkAsyncCommonDefines.POLL_LIST_CANCLE);
            }
        });
        // Starts the poll-list request; its outcome only reaches the caller through the handler
        // codes above.
        httpParam.start();
    }
}
