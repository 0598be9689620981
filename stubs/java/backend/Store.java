// Stand-in for the app's backend (see Backend): its in-memory store, seeded from the data files under /backend/ on
// the class path (TSV with a header line, service.properties, and the files it serves under /uploads/).
package backend;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

final class Store {

	static final String HOST = "jobs.example";

	final List<Map<String, Object>> areas = tsv("areas.tsv");
	final List<Map<String, Object>> categories = tsv("categories.tsv");
	final List<Map<String, Object>> companies = tsv("companies.tsv");
	final List<Map<String, Object>> jobs = tsv("jobs.tsv");
	final List<Map<String, Object>> resumes = tsv("resumes.tsv");
	final List<Map<String, Object>> candidates = tsv("candidates.tsv");
	final List<Map<String, Object>> texts = tsv("texts.tsv");
	final List<Map<String, Object>> news = tsv("news.tsv");
	final List<Map<String, Object>> messages = new ArrayList<>();
	final Set<String> votes = new HashSet<>();
	final Map<String, List<String>> sms = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Properties settings = new Properties();

	Store() {
		try (Reader reader = new InputStreamReader(open("service.properties"), StandardCharsets.UTF_8)) {
			settings.load(reader);
			for (String name : settings.getProperty("files").split(",")) {
				try (InputStream in = open(name)) {
					files.put(name, in.readAllBytes());
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (Map<String, Object> company : companies) {
			place(company);
		}
		for (Map<String, Object> job : jobs) {
			fillJob(job);
		}
		for (Map<String, Object> resume : resumes) {
			place(resume);
		}
	}

	/** The first record whose field equals the value, compared as text; null when none. */
	static Map<String, Object> find(List<Map<String, Object>> records, String field, Object value) {
		for (Map<String, Object> record : records) {
			if (String.valueOf(record.get(field)).equals(String.valueOf(value))) {
				return record;
			}
		}
		return null;
	}

	static int number(Map<String, Object> record, String field) {
		return Integer.parseInt(String.valueOf(record.get(field)));
	}

	static int nextId(List<Map<String, Object>> records, String field) {
		int max = 0;
		for (Map<String, Object> record : records) {
			max = Math.max(max, number(record, field));
		}
		return max + 1;
	}

	/** The served address of a stored file, or "" for none. */
	static String url(Object name) {
		return name == null || "".equals(name) ? "" : "http://" + HOST + "/uploads/" + name;
	}

	/** Sets the names of the district area_id and of its city and province; false when it is no district. */
	boolean place(Map<String, Object> record) {
		Map<String, Object> district = find(areas, "area_id", record.get("area_id"));
		Map<String, Object> city = district == null ? null : find(areas, "area_id", district.get("parent_id"));
		Map<String, Object> province = city == null ? null : find(areas, "area_id", city.get("parent_id"));
		if (province == null || number(province, "parent_id") != 0) {
			return false;
		}
		record.put("area_name", district.get("area_name"));
		record.put("city_id", city.get("area_id"));
		record.put("city_name", city.get("area_name"));
		record.put("province_id", province.get("area_id"));
		record.put("province_name", province.get("area_name"));
		return true;
	}

	/** Sets a job's place, its category's title and its company's name; false when one of them is unknown. */
	boolean fillJob(Map<String, Object> job) {
		Map<String, Object> category = find(categories, "id", job.get("jobKind"));
		Map<String, Object> company = find(companies, "com_id", job.get("company_id"));
		if (category == null || company == null || !place(job)) {
			return false;
		}
		job.put("job_type", category.get("title"));
		job.put("company_title", company.get("company_name"));
		return true;
	}

	/** The city code of the city a job's district lies in. */
	String cityCode(Map<String, Object> job) {
		Map<String, Object> city = find(areas, "area_id", job.get("city_id"));
		return city == null ? "" : String.valueOf(city.get("code"));
	}

	private static InputStream open(String name) throws IOException {
		InputStream in = Store.class.getResourceAsStream("/backend/" + name);
		if (in == null) {
			throw new IOException("missing seed file /backend/" + name);
		}
		return in;
	}

	/** Reads a TSV file; fields named like ids, counts, money or state that hold whole numbers become Integers. */
	private static List<Map<String, Object>> tsv(String name) {
		List<Map<String, Object>> records = new ArrayList<>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(open(name), StandardCharsets.UTF_8))) {
			String[] header = reader.readLine().split("\t");
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				if (line.isEmpty()) {
					continue;
				}
				String[] values = line.split("\t", -1);
				Map<String, Object> record = new LinkedHashMap<>();
				for (int i = 0; i < header.length; i++) {
					String value = i < values.length ? values[i] : "";
					boolean numeric = header[i].matches("(?i).*id|.*_num|money|state") && value.matches("-?\\d+");
					record.put(header[i], numeric ? (Object) Integer.valueOf(value) : value);
				}
				records.add(record);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return records;
	}
}
