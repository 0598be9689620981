/*
 * Parses the server's config response string into a Config holding a version code, update path,
 * logo path and version description. Missing keys become empty strings.
 */
package com.galdarix.net.json;

import com.galdarix.javabean.Config;
import com.galdarix.utils.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionJson {


    private static final String TAG = VersionJson.class.getSimpleName();
    private static final String TOKEN = "token";

    /**
     * config from server
     *
     * @param json the json data
     * @return the Config
     */
    public Config getConfig(String json) {

        // Remains null when the string is not valid JSON; the exception goes to Logger.d under TAG
        // instead of being thrown.
        Config config = null;
        ArrayList<String> urlList = new ArrayList<String>();
        ArrayList<String> urlDescList = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            config = new Config();
            config.setmVersionCode(jsonObject.optString("Ver"));
            config.setmUpdatePath(jsonObject.optString("Path"));
            config.setmEnterpriseLogo(jsonObject.optString("Logo_Path"));
            config.setVersionDesc(jsonObject.optString("Desc"));

        } catch (JSONException e) {
            Logger.d(TAG, "JSONException", e);
        }


        return config;

    }

}
