// Stand-in for the app's backend (see Backend): the actions of service.php (shared/API.md), done on the Store.
package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.fileupload.FileItem;

final class Service {

	private static final List<String> JOB_FIELDS = Arrays.asList("job_id", "title", "job_type", "company_id",
			"company_title", "address", "time", "requireNum", "salary", "content", "area_id", "area_name",
			"contact_user", "contact_phone", "job_time", "email", "reason", "province_id", "province_name", "city_id",
			"city_name");
	private static final List<String> RESUME_FIELDS = Arrays.asList("resume_id", "yixiang", "time", "resume_name",
			"sex", "height", "birthday", "school", "email", "telphone", "qq", "resume", "experience", "province_name",
			"province_id", "city_name", "city_id", "area_name", "area_id", "address", "avatar");
	private static final List<String> CANDIDATE_FIELDS = Arrays.asList("poll_id", "user_id", "name", "school",
			"picture", "content", "poll_num", "money");
	private static final List<String> NEWS_FIELDS = Arrays.asList("Id", "channelId", "title", "Style", "Keywords",
			"Description", "Author", "Source", "Counts", "dtTime", "editTime", "Content");
	private static final List<String> REQUIRED_JOB_FIELDS = Arrays.asList("com_id", "title", "psarea", "jobKind",
			"address", "salary", "requireNum", "content", "contact_user", "job_time");

	private final Store store;
	private final Map<String, String> params;
	private final Map<String, FileItem> uploads;

	private Service(Store store, Map<String, String> params, Map<String, FileItem> uploads) {
		this.store = store;
		this.params = params;
		this.uploads = uploads;
	}

	/** The reply to one call of service.php; params hold the query and the form fields, uploads the file parts. */
	static Map<String, Object> call(Store store, Map<String, String> params, Map<String, FileItem> uploads) {
		return new Service(store, params, uploads).run(params.getOrDefault("action", ""));
	}

	private Map<String, Object> run(String action) {
		switch (action) {
		case "company_login": return login();
		case "company_reg": return register();
		case "modify_password": return modifyPassword();
		case "find_password": return findPassword();
		case "uploaduserlogo": return upload("logo");
		case "uploadCompanyImg": return upload("licence");
		case "toupiao": return vote();
		case "poll_list": return reply(1, "array_info", page(store.candidates, CANDIDATE_FIELDS, "pagenum"));
		case "guest": return guest();
		case "getEnterpriseAbstract": return text();
		case "getAreasByParentId": return areas(Store.find(store.areas, "area_id", text("parentId")), text("parentId"));
		case "getarea": return areas(text("code").isEmpty() ? null : Store.find(store.areas, "code", text("code")), null);
		case "get_areaid_byname": return areaIdByName();
		case "getMenuByParentId": return menus();
		case "update_company_desc": return updateCompany("com_desc", "com_desc");
		case "update_company_email": return updateCompany("company_mail", "com_email");
		case "renzheng_status": return verified();
		case "post_job": return postJob();
		case "my_job_list": return jobList("company_id", text("com_id"), text("type"));
		case "job_list": return jobList(null, text("code"), "1");
		case "job_cancel": return cancelJob();
		case "my_resumes": return resumes();
		case "getEnterpriseInformation": return news();
		case "com_appupdate": return update();
		default: return fail("未知的操作：" + action);
		}
	}

	private Map<String, Object> login() {
		Map<String, Object> company = Store.find(store.companies, "phone", text("phone"));
		if (company == null || !company.get("password").equals(text("password"))) {
			return fail("手机号或密码错误");
		}
		Map<String, Object> reply = reply(1, "user_id", company.get("user_id"));
		reply.put("com_id", company.get("com_id"));
		reply.put("company_name", company.get("company_name"));
		reply.put("company_mail", company.get("company_mail"));
		reply.put("phone", company.get("phone"));
		reply.put("avatar", Store.url(company.get("avatar")));
		reply.put("com_desc", company.get("com_desc"));
		reply.put("if_renzheng", "".equals(company.get("licence")) ? 0 : 1);
		return reply;
	}

	private Map<String, Object> register() {
		if (text("phone").isEmpty() || text("password").isEmpty()) {
			return fail("请填写手机号和密码");
		}
		if (Store.find(store.companies, "phone", text("phone")) != null) {
			return fail("该手机号已注册");
		}
		Map<String, Object> company = new LinkedHashMap<>();
		company.put("user_id", Store.nextId(store.companies, "user_id"));
		company.put("com_id", Store.nextId(store.companies, "com_id"));
		company.put("phone", text("phone"));
		company.put("password", text("password"));
		company.put("company_name", text("com_title"));
		company.put("company_mail", text("com_email"));
		company.put("com_desc", "");
		company.put("avatar", "");
		company.put("licence", "");
		company.put("area_id", number("area_id"));
		store.place(company);
		store.companies.add(company);
		return reply(1, "message", "注册成功");
	}

	private Map<String, Object> modifyPassword() {
		Map<String, Object> company = Store.find(store.companies, "user_id", text("user_id"));
		if (company == null) {
			return fail("用户不存在");
		}
		if (company.get("password").equals(text("password"))) {
			return fail("新密码不能与原密码相同");
		}
		company.put("password", text("password"));
		return reply(1, "message", "修改成功");
	}

	private Map<String, Object> findPassword() {
		Map<String, Object> company = Store.find(store.companies, "phone", text("phone"));
		if (company == null || text("password").isEmpty()) {
			return fail("该手机号未注册");
		}
		company.put("password", text("password"));
		return reply(1, "message", "密码已重置");
	}

	/** Stores the uploaded image as the company's avatar ("logo") or business licence ("licence"). */
	private Map<String, Object> upload(String kind) {
		FileItem file = uploads.get("uploadedfile");
		Map<String, Object> company = Store.find(store.companies, "user_id", text("user_id"));
		if (file == null || file.getSize() == 0) {
			return fail("没有收到图片");
		}
		if (company == null) {
			return fail("用户不存在");
		}
		String original = file.getName() == null ? "" : file.getName();
		String extension = original.matches(".*\\.[A-Za-z0-9]{1,5}")
				? original.substring(original.lastIndexOf('.')).toLowerCase() : ".jpg";
		String name = kind + "-" + company.get("user_id") + "-" + (store.files.size() + 1) + extension;
		store.files.put(name, file.get());
		company.put("logo".equals(kind) ? "avatar" : "licence", name);
		return reply(1, "Path", Store.HOST + "/uploads/" + name);
	}

	private Map<String, Object> vote() {
		Map<String, Object> candidate = Store.find(store.candidates, "user_id", text("to_user_id"));
		if (candidate == null) {
			return fail("没有这位选手");
		}
		if (!store.votes.add(text("user_id") + ":" + text("to_user_id"))) {
			return fail("您已经为TA助力过了");
		}
		candidate.put("poll_num", Store.number(candidate, "poll_num") + 1);
		return reply(1, "message", "助力成功");
	}

	private Map<String, Object> guest() {
		if (text("content").trim().isEmpty()) {
			return fail("请填写留言内容");
		}
		Map<String, Object> message = new LinkedHashMap<>();
		message.put("user_id", number("user_id"));
		message.put("content", text("content"));
		message.put("time", now());
		store.messages.add(message);
		return reply(1, "message", "留言成功");
	}

	private Map<String, Object> text() {
		Map<String, Object> text = Store.find(store.texts, "id", text("id"));
		return text == null ? new LinkedHashMap<>() : new LinkedHashMap<>(text);
	}

	/** The children of an area as {area_id, area_name, code}; parentId "0" gives the provinces. */
	private Map<String, Object> areas(Map<String, Object> parent, String parentId) {
		Object id = parent != null ? parent.get("area_id") : "0".equals(parentId) ? 0 : null;
		List<Object> children = new ArrayList<>();
		for (Map<String, Object> area : store.areas) {
			if (id != null && id.equals(area.get("parent_id"))) {
				children.add(pick(area, Arrays.asList("area_id", "area_name", "code")));
			}
		}
		return children.isEmpty() ? fail("暂无数据") : reply(1, "array_info", children);
	}

	private Map<String, Object> areaIdByName() {
		for (Map<String, Object> city : store.areas) {
			if (city.get("area_name").equals(text("city_name")) && !"".equals(city.get("code"))) {
				for (Map<String, Object> district : store.areas) {
					if (district.get("parent_id").equals(city.get("area_id"))
							&& district.get("area_name").equals(text("area_name"))) {
						return reply(1, "area_id", district.get("area_id"));
					}
				}
			}
		}
		return fail("没有找到该地区");
	}

	private Map<String, Object> menus() {
		List<Object> menus = new ArrayList<>();
		for (Map<String, Object> category : store.categories) {
			if (String.valueOf(category.get("parent_id")).equals(text("parentId"))) {
				menus.add(pick(category, Arrays.asList("id", "title")));
			}
		}
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("menus", menus);
		return reply;
	}

	private Map<String, Object> updateCompany(String field, String param) {
		Map<String, Object> company = Store.find(store.companies, "user_id", text("user_id"));
		if (company == null) {
			return fail("用户不存在");
		}
		if (field.equals("company_mail") && !text(param).matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			return fail("邮箱格式不正确");
		}
		company.put(field, text(param));
		return reply(1, "message", "修改成功");
	}

	private Map<String, Object> verified() {
		Map<String, Object> company = Store.find(store.companies, "user_id", text("user_id"));
		if (company == null || "".equals(company.get("licence"))) {
			return fail("未认证");
		}
		return reply(1, "message", "已认证");
	}

	/** Stores a new job (job_id 0) or changes one of the company's jobs; either waits for review. */
	private Map<String, Object> postJob() {
		for (String field : REQUIRED_JOB_FIELDS) {
			if (text(field).trim().isEmpty() || text(field).equals("0")) {
				return fail("请填写完整的职位信息：" + field);
			}
		}
		Map<String, Object> job = new LinkedHashMap<>();
		if (number("job_id") != 0) {
			job = Store.find(store.jobs, "job_id", text("job_id"));
			if (job == null || !String.valueOf(job.get("company_id")).equals(text("com_id"))) {
				return fail("没有该职位");
			}
		}
		Map<String, Object> changed = new LinkedHashMap<>(job);
		changed.put("job_id", number("job_id") != 0 ? number("job_id") : Store.nextId(store.jobs, "job_id"));
		changed.put("company_id", number("com_id"));
		changed.put("state", 0);
		changed.put("jobKind", number("jobKind"));
		changed.put("area_id", number("psarea"));
		changed.put("time", now());
		changed.put("contact_phone", text("telphone"));
		changed.put("reason", "");
		for (String field : Arrays.asList("title", "address", "requireNum", "salary", "content", "contact_user",
				"job_time", "email", "experience", "sex", "educational")) {
			changed.put(field, text(field));
		}
		if (!store.fillJob(changed)) {
			return fail("公司、地区或职位类别不存在");
		}
		if (number("job_id") == 0) {
			store.jobs.add(job);
		}
		job.putAll(changed);
		return reply(1, "message", "发布成功，请等待审核");
	}

	/** Jobs in a state, of a company (field "company_id") or of a city (field null, value the city code). */
	private Map<String, Object> jobList(String field, String value, String state) {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> job : store.jobs) {
			String owner = field == null ? store.cityCode(job) : String.valueOf(job.get(field));
			if (owner.equals(value) && String.valueOf(job.get("state")).equals(state)) {
				found.add(job);
			}
		}
		found.sort(Comparator.comparing((Map<String, Object> job) -> (String) job.get("time"))
				.thenComparing(job -> Store.number(job, "job_id")).reversed());
		List<Object> page = page(found, JOB_FIELDS, "pagenum");
		return reply(1, "array_info", page);
	}

	private Map<String, Object> cancelJob() {
		Map<String, Object> job = Store.find(store.jobs, "job_id", text("job_id"));
		if (job == null || Store.number(job, "state") != 1) {
			return fail("该职位不在招聘中");
		}
		job.put("state", -1);
		return reply(1, "message", "已下架");
	}

	private Map<String, Object> resumes() {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> resume : store.resumes) {
			if (String.valueOf(resume.get("job_id")).equals(text("job_id"))) {
				found.add(resume);
			}
		}
		List<Object> page = page(found, RESUME_FIELDS, "pagenum");
		return reply(1, "array_info", page);
	}

	private Map<String, Object> news() {
		List<Map<String, Object>> found = new ArrayList<>();
		for (Map<String, Object> item : store.news) {
			if (String.valueOf(item.get("channelId")).equals(text("channelId"))) {
				found.add(item);
			}
		}
		found.sort(Comparator.comparing((Map<String, Object> item) -> (String) item.get("dtTime")).reversed());
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("lists", page(found, NEWS_FIELDS, "num"));
		return reply;
	}

	private Map<String, Object> update() {
		String base = "http://jobs-app.example/uploads/";
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("Ver", store.settings.getProperty("Ver"));
		reply.put("Path", base + store.settings.getProperty("package"));
		reply.put("Logo_Path", base + store.settings.getProperty("logo"));
		reply.put("Desc", store.settings.getProperty("Desc"));
		return reply;
	}

	/** The page asked by "page" (from 1) with sizeParam records a page (all when 0), as copies of the fields. */
	private List<Object> page(List<Map<String, Object>> records, List<String> fields, String sizeParam) {
		int size = number(sizeParam) > 0 ? number(sizeParam) : records.size();
		int from = Math.max(number("page"), 1) - 1;
		List<Object> page = new ArrayList<>();
		for (int i = from * size; i < records.size() && i < (from + 1) * size; i++) {
			page.add(pick(records.get(i), fields));
		}
		return page;
	}

	private static Map<String, Object> pick(Map<String, Object> record, List<String> fields) {
		Map<String, Object> copy = new LinkedHashMap<>();
		for (String field : fields) {
			Object value = record.get(field);
			if (field.equals("picture") || field.equals("avatar")) {
				value = Store.url(value);
			} else if (field.equals("time") && record.containsKey("resume_id")) {
				value = Arrays.asList(String.valueOf(value).split("\\|"));
			}
			copy.put(field, value);
		}
		return copy;
	}

	private String text(String name) {
		return params.getOrDefault(name, "");
	}

	private int number(String name) {
		try {
			return Integer.parseInt(text(name).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Map<String, Object> reply(int code, String field, Object value) {
		Map<String, Object> reply = new LinkedHashMap<>();
		reply.put("code", code);
		reply.put(field, value);
		return reply;
	}

	private static Map<String, Object> fail(String message) {
		return reply(0, "message", message);
	}
}
