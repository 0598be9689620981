/*
 * Converts resume JSON into ResumeInfo beans. getResumeInfoList walks a parsed array and hands
 * each object element to getResumeDetail, which copies the fields and builds a filtered list of
 * time strings. Missing keys give 0 or an empty string, and no state is kept between calls.
 */
package com.galdarix.net.json;

import com.galdarix.javabean.ResumeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResumeJson {

    /**
     * getResumeInfoList
     * @param cnt JsonArray data
     * @return ArrayList
     */
    public ArrayList<ResumeInfo> getResumeInfoList(JSONArray cnt) {

        // Never null and never holds null: non-object elements are skipped, and getResumeDetail
        // returns null only for a null argument. The array itself must be non-null.
        ArrayList<ResumeInfo> al = new ArrayList<ResumeInfo>();
        for (int i = 0; i < cnt.length(); i++) {
            JSONObject jb = cnt.optJSONObject(i);
            if (jb != null) {
                al.add(getResumeDetail(jb));
            }

        }

        return al;
    }


    /**
     * get Resume detail
     * @param jb json data
     * @return ResumeInfo
     */
    public ResumeInfo getResumeDetail(JSONObject jb) {

        ResumeInfo ri = null;
        if (jb != null) {
            ri = new ResumeInfo();
            ri.setmResumeId(jb.optInt("resume_id"));
            String yixiang = jb.optString("yixiang");
            ri.setmResumeYiXiang(yixiang);
            // Null when "time" is absent or not an array; the loop below is then skipped and an
            // empty list is stored.
            JSONArray jo = jb.optJSONArray("time");
            // keep only non-empty time entries
            ArrayList<String> times = new ArrayList<String>();
            if (jo != null && jo.length() > 0) {
                for (int m = 0; m < jo.length(); m++) {
                    try {
                        // A read that throws JSONException is logged and that entry dropped while
                        // the rest continue; e.g. ["morning", "", "evening"] yields two times.
                        String tempS = jo.getString(m);
                        if (tempS != null) {
                            if (!tempS.equals("")) {
                                times.add(tempS);
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
            // Always a list, never null, even when no time entry survives the filter.
            ri.setmResumeTime(times);

            ri.setmResumeUserName(jb.optString("resume_name"));
            ri.setmResumeUserSex(jb.optString("sex"));
            ri.setmResumeUserHeight(jb.optString("height"));
            ri.setmResumeUserBirthday(jb.optString("birthday"));
            ri.setmResumeUserSchool(jb.optString("school"));
            ri.setmResumeEmail(jb.optString("email"));
            ri.setmResumeTel(jb.optString("telphone"));
            ri.setmResumeQQ(jb.optString("qq"));
            ri.setmResumeJianjie(jb.optString("resume"));
            ri.setmResumeExperience(jb.optString("experience"));
            // province
            ri.setmProviceName(jb.optString("province_name"));
            ri.setmProviceId(jb.optInt("province_id"));

            ri.setmCityName(jb.optString("city_name"));
            ri.setmCityId(jb.optInt("city_id"));

            ri.setmAreaName(jb.optString("area_name"));
            ri.setmAreaId(jb.optInt("area_id"));

            ri.setmAddress(jb.optString("address"));

            ri.setmImage(jb.optString("avatar"));

        }

        return ri;
    }

}
