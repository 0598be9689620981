/*
 * Maps user JSON into UserInfo and SUserInfo beans. getUserInfo and getSUserInfo each convert one
 * object and return null only for a null argument; getUserList walks a parsed array and routes
 * each object element through getSUserInfo. Absent keys give 0 for ints and an empty string for
 * text, and nothing is shared between calls.
 */
package com.galdarix.net.json;

import com.galdarix.javabean.SUserInfo;
import com.galdarix.javabean.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserJson {

    /**
     * getUserInfo
     * @param jb json object data
     * @return UserInfo
     */
    public UserInfo getUserInfo(JSONObject jb) {

        UserInfo userInfo = null;
        // Any non-null object yields a UserInfo, even one with none of the expected keys, so a
        // non-null result does not prove the keys were present.
        if (jb != null) {

            userInfo = new UserInfo();
            userInfo.setmCompanyId(jb.optInt("com_id"));
            userInfo.setmCompanyEmail(jb.optString("company_mail"));
            userInfo.setmCompanyAvatar(jb.optString("avatar"));
            userInfo.setmCompanyName(jb.optString("company_name"));
            userInfo.setmVerify(jb.optInt("if_renzheng"));
            userInfo.setmCompanyPhone(jb.optString("phone"));
            userInfo.setmUserId(jb.optInt("user_id"));
            userInfo.setmCompnayDesc(jb.optString("com_desc"));
        }
        return userInfo;
    }

    /**
     * getSUserInfo
     * @param jb json object data
     * @return SUserInfo
     */
    public SUserInfo getSUserInfo(JSONObject jb) {

        SUserInfo userInfo = null;
        if (jb != null) {

            userInfo = new SUserInfo();
            userInfo.setmToupiaoId(jb.optInt("poll_id"));
            userInfo.setmUserId(jb.optInt("user_id"));
            userInfo.setmUserName(jb.optString("name"));
            userInfo.setmSchool(jb.optString("school"));
            userInfo.setmToupiaoImg(jb.optString("picture"));
            userInfo.setmXuanyan(jb.optString("content"));
            // Vote count and money are read as ints; a missing value or one that cannot be read as
            // a number becomes 0.
            userInfo.setmPiaoNum(jb.optInt("poll_num"));
            userInfo.setmMoneyNum(jb.optInt("money"));

        }
        return userInfo;
    }


    /**
     * getUserList
     * @param array Json array
     * @return ArrayList<SUserInfo>
     */
    public ArrayList<SUserInfo> getUserList(JSONArray array) {

        // Never null. Non-object entries are skipped, and getSUserInfo returns null only for null
        // input, so no null element is added.
        ArrayList<SUserInfo> userList = new ArrayList<SUserInfo>();

        // The array must be non-null, because its length is read before any element.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                SUserInfo mUserInfo = getSUserInfo(object);
                userList.add(mUserInfo);
            }
        }

        return userList;
    }
}
