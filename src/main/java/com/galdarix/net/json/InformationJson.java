/*
 * Parses a raw JSON string into a list of Informations beans read from its "lists" array. Each
 * array element is copied field by field, with missing numbers becoming 0 and missing text
 * becoming an empty string. One method does all the work and holds no state between calls.
 */
package com.galdarix.net.json;

import com.galdarix.javabean.Informations;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationJson {

    private static final String TAG = InformationJson.class.getSimpleName();

    /**
     * getInformationList
     * @param cnt Json string data
     * @return ArrayList
     */
    public ArrayList<Informations> getInformationList(String cnt) {

        // Null is returned only when the string itself cannot be parsed; once parsing succeeds the
        // result is a list, possibly empty.
        ArrayList<Informations> al = null;
        try {
            JSONObject jsonObject = new JSONObject(cnt);
            JSONArray tempJson = jsonObject.optJSONArray("lists");
            al = new ArrayList<Informations>();
            if (tempJson == null || tempJson.length() <= 0) {
                return al;
            }
            for (int i = 0; i < tempJson.length(); i++) {
                // getJSONObject throws when an element is not an object, which ends the loop; the
                // list then keeps the entries read so far, e.g. with three elements and a bad
                // second one, only the first is returned.
                JSONObject json = tempJson.getJSONObject(i);
                Informations informations = new Informations();
                informations.setmInformationsId(json.optLong("Id"));
                informations.setmInformationChannelId(json.optLong("channelId"));
                informations.setmInformationsTitle(json.optString("title"));
                informations.setmInformationStyle(json.optString("Style"));
                informations.setmInformationKeywords(json.optString("Keywords"));
                informations.setmInformationDesc(json.optString("Description"));
                informations.setmInformationAuthor(json.optString("Author"));
                informations.setmInformationSource(json.optString("Source"));
                informations.setmInformationCounts(json.optString("Counts"));
                informations.setmInformationDtTime(json.optString("dtTime"));
                informations.setmInformationEditTime(json.optString("editTime"));
                informations.setmInformationsContent(json.optString("Content"));
                al.add(informations);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return al;
    }
}
