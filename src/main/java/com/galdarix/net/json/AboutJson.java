/*
 * Turns server JSON into About and Area beans: getAbout parses a raw string into one About, and
 * getAreaList maps an already parsed array into Areas. The two methods share no state, and missing
 * keys fall back to org.json defaults, 0 for ints and an empty string for text.
 */
package com.galdarix.net.json;

import com.galdarix.javabean.About;
import com.galdarix.javabean.Area;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutJson {


    /**
     * About info detail
     * @param cnt about detail JsonString data
     * @return About
     */
    public About getAbout(String cnt) {

        // Stays null when the string is not valid JSON, so callers must handle a null result.
        About enterpriseAbstract = null;
        try {

            JSONObject jb = new JSONObject(cnt);
            if (jb != null) {
                enterpriseAbstract = new About();
                enterpriseAbstract.setmAboutId(jb.optInt("id"));
                enterpriseAbstract.setmAboutTitle(jb.optString("title"));
                enterpriseAbstract.setmAboutContent(jb.optString("Content"));
                enterpriseAbstract.setmAboutTime(jb.optString("dtTime"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return enterpriseAbstract;
    }


    /**
     * getAreaList
     * @param array Json array
     * @return ArrayList<Area>
     */
    public ArrayList<Area> getAreaList(JSONArray array) {

        ArrayList<Area> areaList = new ArrayList<Area>();

        // The array must be non-null, since its length is read directly; entries that are not
        // objects are skipped.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);

            if (object != null) {

                Area area = new Area();
                area.setmAreaId(object.optInt("area_id"));
                area.setmAreaTitle(object.optString("area_name"));
                area.setmAreaCode(object.optString("code"));
                areaList.add(area);
            }
        }

        return areaList;
    }

}
