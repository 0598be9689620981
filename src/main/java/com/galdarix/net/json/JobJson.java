/*
 * Maps JSON from the server into Job and MulJobCategory beans. getMulJobCategoryList and
 * getJobList walk an already parsed array and skip any element that is not an object, while
 * getJobDetail converts a single object. No method throws JSONException or keeps state; absent
 * keys leave ints at 0 and strings empty.
 */
package com.galdarix.net.json;

import com.galdarix.javabean.Job;
import com.galdarix.javabean.MulJobCategory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JobJson {


    /**
     * getMulJobCategoryList
     *
     * @param array Json array
     * @return ArrayList<MulJobCategory>
     */
    public ArrayList<MulJobCategory> getMulJobCategoryList(JSONArray array) {

        ArrayList<MulJobCategory> categoryList = new ArrayList<MulJobCategory>();

        // The array must be non-null, as its length is read directly; the result is never null and
        // has one category per object element.
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);

            if (object != null) {

                MulJobCategory mulJobCategory = new MulJobCategory();
                mulJobCategory.setmCategoryId(object.optInt("id"));
                mulJobCategory.setmCategoryTitle(object.optString("title"));
                categoryList.add(mulJobCategory);
            }
        }

        return categoryList;
    }


    /**
     * get Job company job detail
     *
     * @param jb json object data
     * @return Job
     */
    public Job getJobDetail(JSONObject jb) {

        Job job = null;
        // A null object gives a null Job; any other input gives a Job even if every key is absent.
        if (jb != null) {

            job = new Job();
            job.setmJobId(jb.optInt("job_id"));
            job.setmJobTitle(jb.optString("title"));
            job.setmJobType(jb.optString("job_type"));
            job.setmCompanyId(jb.optInt("compnay_id"));
            job.setmCompanyName(jb.optString("compnay_title"));
            job.setmJobAddress(jb.optString("address"));
            job.setmJobTime(jb.optString("time"));
            job.setmJobRequireNum(jb.optString("requireNum"));
            job.setmJobSalary(jb.optString("salary"));
            job.setmJobContent(jb.optString("content"));
            job.setmJobAreaId(jb.optInt("area_id"));
            job.setmJobAreaName(jb.optString("area_name"));
            job.setmContactPerson(jb.optString("contact_user"));
            job.setmContactPhone(jb.optString("contact_phone"));
        }


        // Work time, email, reason, province and city are not read here, unlike in getJobList, so
        // those fields stay as a new Job leaves them.
        return job;
    }


    /**
     * @param cnt Json string array data
     * @return ArrayList
     */
    public ArrayList<Job> getJobList(JSONArray cnt) {

        // Never null: an empty or all-non-object array gives an empty list; cnt itself must be
        // non-null.
        ArrayList<Job> al = new ArrayList<Job>();
        for (int i = 0; i < cnt.length(); i++) {

            JSONObject jb = cnt.optJSONObject(i);
            if (jb != null) {

                Job job = new Job();
                // Each element is read here rather than through getJobDetail; besides the fields
                // that method sets, this one also fills work time, email, reason and the province
                // and city fields.
                job.setmJobId(jb.optInt("job_id"));
                job.setmJobTitle(jb.optString("title"));
                job.setmJobType(jb.optString("job_type"));
                job.setmCompanyId(jb.optInt("company_id"));
                job.setmCompanyName(jb.optString("company_title"));
                job.setmJobAddress(jb.optString("address"));
                job.setmJobTime(jb.optString("time"));
                job.setmJobRequireNum(jb.optString("requireNum"));
                job.setmJobSalary(jb.optString("salary"));
                job.setmJobContent(jb.optString("content"));
                job.setmJobAreaId(jb.optInt("area_id"));
                job.setmJobAreaName(jb.optString("area_name"));
                job.setmContactPerson(jb.optString("contact_user"));
                job.setmContactPhone(jb.optString("contact_phone"));
                job.setmJobWorkTime(jb.optString("job_time"));
                job.setmCompanyEmail(jb.optString("email"));
                job.setReason(jb.optString("reason"));
                // province
                job.setmProvinceId(jb.optInt("province_id"));
                job.setmProvinceName(jb.optString("province_name"));

                // An absent city_id becomes 0, like every optInt here.
                job.setmCityId(jb.optInt("city_id"));
                job.setmCityName(jb.optString("city_name"));
                al.add(job);
            }
        }
        return al;
    }

}
