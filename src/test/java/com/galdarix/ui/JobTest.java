/*
 * Robolectric tests for the job flows: posting a job in FabuJobActivity, finding it in
 * MuljobManagerActivity's per-state fragments, listing the stored city's jobs in ClassifyActivity,
 * reading a job's resumes, and planning a transit route in RoutePlanActivity. Private helpers fill
 * the shared form fields, find a loaded fragment by class and wait for its list, so tests can read
 * Job items straight from the ListAdapter. Posting, taking down and cancelling change server data
 * that the same test then reads back. For example, a taken-down job moves from the hiring list (3
 * jobs down to 2) to the under-shelf list.
 */
package com.galdarix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.galdarix.AppTest;
import com.galdarix.adapter.TransitRouteListAdapter;
import com.galdarix.R;
import com.galdarix.fragment.HringFragment;
import com.galdarix.fragment.UnderShelfFragment;
import com.galdarix.fragment.VerifyingFragment;
import com.galdarix.javabean.Job;
import com.galdarix.javabean.ResumeInfo;
import com.galdarix.net.execution.MulJobExec;
import com.galdarix.service.LocationService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** Jobs 7 to 9 and 16: post a job, the city's jobs, own jobs by state, resumes, routes, location. */
public class JobTest extends AppTest {

	/**
	 * Fills every field except the region pickers and contact fields. The agreement radio is
	 * checked first because the submit checks run in screen order. The job type comes from a
	 * dialog pick rather than typed text.
	 */
	private void fillForm(FabuJobActivity activity) throws Exception {
		((RadioButton) activity.findViewById(R.id.rb_remeber)).setChecked(true);
		type(activity, R.id.tv_job_title, "新品试吃推广");
		activity.findViewById(R.id.tv_type_choice).performClick();
		pickInDialog("促销");
		type(activity, R.id.tv_time_choice, "周六全天");
		type(activity, R.id.tv_num, "3");
		type(activity, R.id.tv_salary, "150元/天");
		type(activity, R.id.tv_jianzhi_desc, "超市门口试吃推广");
		type(activity, R.id.tv_person, "王先生");
	}

	/** The jobs the fragment of that class shows once loaded in MuljobManagerActivity. */
	private static ListAdapter jobsOf(MuljobManagerActivity activity, Class<? extends Fragment> type) throws Exception {
		// Returns the first fragment of the given class. It throws AssertionError if that tab's
		// fragment has not been added, so callers click a non-default tab (such as tv_verifying)
		// before asking for it.
		for (Fragment fragment : activity.getFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return jobsIn(fragment);
			}
		}
		throw new AssertionError("no fragment " + type);
	}

	/**
	 * Waits until the list has an adapter and the pb_loading bar is GONE, so the returned adapter
	 * holds the finished load, not an empty placeholder.
	 */
	private static ListAdapter jobsIn(Fragment fragment) throws Exception {
		final ListView list = (ListView) fragment.getView().findViewById(R.id.refresh_listView);
		final View loading = fragment.getView().findViewById(R.id.pb_loading);
		waitFor(() -> list.getAdapter() != null && loading.getVisibility() == View.GONE);
		return list.getAdapter();
	}

	/**
	 * Linear scan that casts each item to Job; an empty adapter gives false.
	 */
	private static boolean hasTitle(ListAdapter jobs, String title) {
		for (int i = 0; i < jobs.getCount(); i++) {
			if (title.equals(((Job) jobs.getItem(i)).getmJobTitle())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void postAJobWithPickersThenFindItUnderReview() throws Exception {
		loggedIn();
		// The email stored here is the value the form is expected to prefill into tv_email.
		prefs.setCompanyEmail(app, "hr@xinghe.example");
		FabuJobActivity activity = Robolectric.buildActivity(FabuJobActivity.class).setup().get();
		fillForm(activity);
		activity.findViewById(R.id.ll_provice).performClick();
		// Province, city and district must be picked in that order; tv_address then shows the
		// three names joined with no separator.
		pickInDialog("广东省");
		activity.findViewById(R.id.ll_city).performClick();
		pickInDialog("深圳市");
		activity.findViewById(R.id.ll_area).performClick();
		pickInDialog("南山区");
		assertEquals("广东省深圳市南山区", text(activity.getWindow().getDecorView(), R.id.tv_address));
		// the contact fields come prefilled from the company; what is typed there is posted
		assertEquals("hr@xinghe.example", text(activity.getWindow().getDecorView(), R.id.tv_email));
		// The typed email has surrounding spaces; the posted job must carry it trimmed.
		type(activity, R.id.tv_email, " hz-zhaopin@xinghe.example ");
		type(activity, R.id.tv_phone, "13612345678");
		activity.findViewById(R.id.btn_submit).performClick();
		// A successful submit finishes the form and starts FabuResultActivity.
		waitFor(() -> activity.isFinishing());
		assertEquals(FabuResultActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		MuljobManagerActivity manager = Robolectric.buildActivity(MuljobManagerActivity.class).setup().get();
		manager.findViewById(R.id.tv_verifying).performClick();
		ListAdapter review = jobsOf(manager, VerifyingFragment.class);
		assertTrue(hasTitle(review, "新品试吃推广"));
		// Item 0 of the review list is expected to be the job just posted.
		Job posted = (Job) review.getItem(0);
		assertEquals("促销", posted.getmJobType());
		assertEquals("hz-zhaopin@xinghe.example", posted.getmCompanyEmail());
		assertEquals("13612345678", posted.getmContactPhone());
	}

	@Test
	public void postAJobAtTheDevicesLocation() throws Exception {
		loggedIn();
		final FabuJobActivity activity = Robolectric.buildActivity(FabuJobActivity.class).setup().get();
		fillForm(activity);
		activity.findViewById(R.id.ll_provice).performClick();
		pickInDialog("广东省");
		activity.findViewById(R.id.ll_city).performClick();
		pickInDialog("深圳市");
		activity.findViewById(R.id.ll_area).performClick();
		pickInDialog("福田区");
		// both lookups of each fix have replied when the reply count is even; a fix without an
		// address comes first, then the located district replaces the picked one
		Field replies = FabuJobActivity.class.getDeclaredField("mCount");
		// mCount is private, so it is read by reflection.
		replies.setAccessible(true);
		activity.findViewById(R.id.tv_location).performClick();
		// The first click must yield two replies before the next fix is fed in.
		waitFor(() -> replies.getInt(activity) == 2);
		// An empty BDLocation is handed straight to the listener as the fix with no address; it
		// still adds two replies, 2 to 4.
		activity.mMyLocationListener.onReceiveLocation(new BDLocation());
		waitFor(() -> replies.getInt(activity) == 4);
		activity.findViewById(R.id.tv_location).performClick();
		// Besides the sixth reply, the test also waits for the latest dialog to close before
		// reading the fields that the located district filled.
		waitFor(() -> replies.getInt(activity) == 6 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("深圳市", text(activity.getWindow().getDecorView(), R.id.tv_city));
		assertEquals("南山区", text(activity.getWindow().getDecorView(), R.id.tv_area));
		activity.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> activity.isFinishing());

		MuljobManagerActivity manager = Robolectric.buildActivity(MuljobManagerActivity.class).setup().get();
		manager.findViewById(R.id.tv_verifying).performClick();
		ListAdapter review = jobsOf(manager, VerifyingFragment.class);
		Job posted = (Job) review.getItem(0);
		assertEquals("新品试吃推广", posted.getmJobTitle());
		// The posted job keeps the located district, not the one picked by hand.
		assertEquals("南山区", posted.getmJobAreaName());
		// rows show the posting day: today's job "今天", an old one its date
		assertEquals("今天", text(review.getView(0, null, null), R.id.tv_time));
		// Row 1 is an older job, so its label is the first ten characters of its time string, the
		// date part.
		assertEquals(((Job) review.getItem(1)).getmJobTime().substring(0, 10), text(review.getView(1, null, null), R.id.tv_time));
	}

	@Test
	public void theFormChecksComeInScreenOrder() throws Exception {
		loggedIn();
		FabuJobActivity activity = Robolectric.buildActivity(FabuJobActivity.class).setup().get();
		activity.findViewById(R.id.btn_submit).performClick();
		// With nothing filled, the agreement check fails first.
		assertEquals("请先阅读谈校风生兼职协议", ShadowToast.getTextOfLatestToast());
		((RadioButton) activity.findViewById(R.id.rb_remeber)).setChecked(true);
		type(activity, R.id.tv_job_title, "标题");
		activity.findViewById(R.id.btn_submit).performClick();
		// A title alone fails next on the missing job type.
		assertEquals("请选择兼职类型", ShadowToast.getTextOfLatestToast());
		fillForm(activity);
		// Typing an address does not set the region, so the region check still fails.
		type(activity, R.id.tv_address, "某地");
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		// a new province resets the district to the other placeholder
		activity.findViewById(R.id.ll_provice).performClick();
		pickInDialog("广东省");
		// Resetting the toasts makes the next assertion read this click's toast, not the identical
		// earlier one.
		ShadowToast.reset();
		activity.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
		// Every failed check keeps the form open.
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void locationServiceStoresTheCityWhoseJobsAreListed() throws Exception {
		// Application start-up has already started LocationService, which the app shadow recorded.
		assertEquals(LocationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		LocationService location = Robolectric.buildService(LocationService.class).create().get();
		// Waits until the service has stored the city code returned for its fix; the city name is
		// stored with it.
		waitFor(() -> "340".equals(prefs.getCityCode(app)));
		assertEquals("深圳市", prefs.getCityName(app));
		assertTrue(MainApplication.lat != 0);
		location.onDestroy();
		// After onDestroy, requestLocation returns 1, which the assertion message labels as the
		// stopped client.
		assertEquals("stopped", 1, location.mLocationClient.requestLocation());

		final ClassifyActivity activity = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals("深圳市", text(activity.getWindow().getDecorView(), R.id.tv_change_city));
		// The stored city has five jobs on the server.
		assertEquals(5, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		MulJobInfoActivity info = Robolectric.buildActivity(MulJobInfoActivity.class, open).setup().get();
		assertEquals(((Job) list.getAdapter().getItem(0)).getmJobTitle(), text(info.getWindow().getDecorView(), R.id.tv_job_title));
		// Opened from the city list, the info screen hides its bottom bar.
		assertEquals(View.GONE, info.findViewById(R.id.ll_bottom).getVisibility());
	}

	@Test
	public void takeAHiringJobDown() throws Exception {
		loggedIn();
		MuljobManagerActivity manager = Robolectric.buildActivity(MuljobManagerActivity.class).setup().get();
		ListAdapter hiring = jobsOf(manager, HringFragment.class);
		assertEquals(3, hiring.getCount());
		Job job = (Job) hiring.getItem(0);
		// The info intent is built by hand with the job parcel and type 1, the same extras the
		// resume test uses.
		Intent open = new Intent(app, MulJobInfoActivity.class).putExtra("job_info", job).putExtra("type", 1);
		final MulJobInfoActivity info = Robolectric.buildActivity(MulJobInfoActivity.class, open).setup().get();
		info.findViewById(R.id.iv_more).performClick();
		// Confirming the dialog's positive button sends the take-down; the screen shows a toast
		// and finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("已下架");
		assertTrue(info.isFinishing());

		MuljobManagerActivity again = Robolectric.buildActivity(MuljobManagerActivity.class).setup().get();
		// A new manager reloads from the server: the hiring list drops from 3 to 2, and the job
		// shows under the under-shelf tab.
		assertEquals(2, jobsOf(again, HringFragment.class).getCount());
		again.findViewById(R.id.tv_under_shelf).performClick();
		assertTrue(hasTitle(jobsOf(again, UnderShelfFragment.class), job.getmJobTitle()));
	}

	@Test
	public void eachListFragmentKeepsTheOrderTypeItWasCreatedWith() throws Exception {
		loggedIn();
		MuljobManagerActivity manager = Robolectric.buildActivity(MuljobManagerActivity.class).setup().get();
		Fragment hiring = HringFragment.newInstance(1);
		Fragment verifying = VerifyingFragment.newInstance(0);
		// Creating instances with the opposite argument between creation and attachment checks
		// that each fragment keeps its own order type, not a shared one.
		HringFragment.newInstance(0);
		VerifyingFragment.newInstance(1);
		// Both fragments are marked user-visible before being added into fl_content with
		// commitNow, so both lists load in this test.
		hiring.setUserVisibleHint(true);
		verifying.setUserVisibleHint(true);
		manager.getFragmentManager().beginTransaction().add(R.id.fl_content, hiring)
				.add(R.id.fl_content, verifying).commitNow();
		assertEquals(3, jobsIn(hiring).getCount());
		assertEquals(2, jobsIn(verifying).getCount());
	}

	@Test
	public void emptyListsSayThereIsNone() throws Exception {
		loggedIn();
		final int[] replies = { 0 };
		// Counts one message for each reply, so the wait below knows that all three cancels have
		// finished.
		Handler counter = new Handler() {
			public void handleMessage(Message msg) {
				replies[0]++;
			}
		};
		for (int jobId = 1; jobId <= 3; jobId++) {
			// Cancelling jobs 1 to 3 empties the seed company's hiring list.
			MulJobExec.getInstance().execCancelJob(counter, jobId);
		}
		waitFor(() -> replies[0] == 3);
		MuljobManagerActivity manager = Robolectric.buildActivity(MuljobManagerActivity.class).setup().get();
		assertEquals(0, jobsOf(manager, HringFragment.class).getCount());
		assertEquals("暂无招聘中职位", ShadowToast.getTextOfLatestToast());

		prefs.setCityName(app, "杭州市");
		// Switching the stored city to one with no jobs makes ClassifyActivity report an empty
		// list.
		prefs.setCityCode(app, "179");
		ClassifyActivity city = Robolectric.buildActivity(ClassifyActivity.class).setup().get();
		waitForToast("暂无数据");
		assertEquals(0, ((ListView) city.findViewById(R.id.listview)).getAdapter().getCount());

		Robolectric.buildActivity(ResumeListActivity.class,
				new Intent(app, ResumeListActivity.class).putExtra("job_id", 3)).setup();
		waitForToast("暂未收到简历");
	}

	@Test
	public void readTheResumesOfAJobAndDialOne() throws Exception {
		loggedIn();
		MuljobManagerActivity manager = Robolectric.buildActivity(MuljobManagerActivity.class).setup().get();
		ListAdapter hiring = jobsOf(manager, HringFragment.class);
		// Item 2 is the hiring job with two resumes.
		Job job = (Job) hiring.getItem(2);
		MulJobInfoActivity info = Robolectric.buildActivity(MulJobInfoActivity.class,
				new Intent(app, MulJobInfoActivity.class).putExtra("job_info", job).putExtra("type", 1)).setup().get();
		info.findViewById(R.id.btn_check).performClick();
		Intent open = shadowOf(info).getNextStartedActivity();
		// The check button passes the job's id as the "job_id" extra.
		assertEquals(job.getmJobId(), open.getIntExtra("job_id", 0));

		ResumeListActivity list = Robolectric.buildActivity(ResumeListActivity.class, open).setup().get();
		final ListView resumes = (ListView) list.findViewById(R.id.listview);
		waitFor(() -> resumes.getAdapter().getCount() == 2);
		resumes.performItemClick(null, 0, 0);
		Intent detail = shadowOf(list).getNextStartedActivity();
		ResumeInfo resume = detail.getParcelableExtra("resume_info");
		ResumeInfoActivity info2 = Robolectric.buildActivity(ResumeInfoActivity.class, detail).setup().get();
		View root = info2.getWindow().getDecorView();
		assertEquals(resume.getmResumeUserName(), text(root, R.id.tv_value));
		assertEquals("陈小雨", resume.getmResumeUserName());
		// Height is shown as the resume's number with "cm" appended.
		assertEquals(resume.getmResumeUserHeight() + "cm", text(root, R.id.tv_height_value));
		assertEquals("双鱼", text(root, R.id.tv_xingzuo_value));
		// a resume without sex or birthday still opens
		ResumeInfo bare = new ResumeInfo();
		bare.setmResumeUserName("无名");
		View bareRoot = Robolectric.buildActivity(ResumeInfoActivity.class,
				new Intent(app, ResumeInfoActivity.class).putExtra("resume_info", bare)).setup().get().getWindow().getDecorView();
		assertEquals("无名", text(bareRoot, R.id.tv_value));
		// The phone row opens the dialer with a tel: Uri rather than placing a call.
		info2.findViewById(R.id.tv_phone).performClick();
		Intent dial = shadowOf(info2).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + resume.getmResumeTel(), dial.getDataString());
	}

	@Test
	public void planARouteToAJobAndListItsSteps() throws Exception {
		// The first route title below starts with this stored city name.
		prefs.setCityName(app, "深圳市");
		Intent open = new Intent(app, RoutePlanActivity.class).putExtra("address", "南山区海岸城");
		RoutePlanActivity activity = Robolectric.buildActivity(RoutePlanActivity.class, open).setup().get();
		final ListView routes = (ListView) activity.findViewById(R.id.lv_routes);
		waitFor(() -> routes.getAdapter().getCount() > 0);
		View row = routes.getAdapter().getView(0, null, routes);
		assertEquals("深圳市1路", text(row, R.id.tv_title));
		assertEquals("约5.5公里", text(row, R.id.tv_distance));
		TransitRouteLine line = new TransitRouteLine();
		// Each step instruction carries a line name after its leading verb, so this step gives
		// "3路" and the next gives "地铁1号线".
		line.addStep(new TransitRouteLine.TransitStep("乘坐3路，到达海岸城站"), 5000, 600);
		line.addStep(new TransitRouteLine.TransitStep("乘坐地铁1号线"), 4000, 600);
		TransitRouteListAdapter adapter = new TransitRouteListAdapter(activity);
		adapter.setTransitRouteLineList(java.util.Collections.singletonList(line));
		// The adapter joins the line names of a route's steps with "-", giving "3路-地铁1号线".
		assertEquals("3路-地铁1号线", text(adapter.getView(0, null, routes), R.id.tv_title));
		// Clicking a route shows the steps list; it holds 3 entries, and the last is a walk to the
		// address passed in the intent.
		routes.performItemClick(null, 0, 0);
		ListView steps = (ListView) activity.findViewById(R.id.lv_steps);
		assertEquals(View.VISIBLE, steps.getVisibility());
		assertEquals(3, steps.getAdapter().getCount());
		assertEquals("步行至南山区海岸城", text(steps.getAdapter().getView(2, null, steps), R.id.tv_title));
	}
}
