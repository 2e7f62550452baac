package com.talvetor.palmHospital.navigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A floor keeps a back-reference to its building. getDepts hands out the live list, so callers see
 * later additions.
 */
public class PlanEntity$Floor implements Serializable {
	private static final long serialVersionUID = 1L;
	private final PlanEntity$Building building;
	private final String name;
	private String description;
	private final List<PlanEntity$Dept> depts = new ArrayList<PlanEntity$Dept>();

	public PlanEntity$Floor(PlanEntity$Building building, String name) {
		super();
		this.name = name;
		this.building = building;
	}

	public List<PlanEntity$Dept> getDepts() {
		return depts;
	}

	public String getName() {
		return name;
	}

	public PlanEntity$Building getBuilding() {
		return building;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public static PlanEntity$Floor fromJson(JSONObject json, PlanEntity$Building building)
			throws JSONException {
		// name is required. description and depts may be absent; a floor without depts has an
		// empty list.
		PlanEntity$Floor floor = new PlanEntity$Floor(building, json.getString("name"));
		floor.setDescription(json.optString("description"));
		JSONArray jsonDepts = json.optJSONArray("depts");
		if (jsonDepts != null) {
			for (int i = 0; i < jsonDepts.length(); i++) {
				JSONObject jsonDept = jsonDepts.getJSONObject(i);
				// Each dept gets this floor as its back-reference; findDept compares that floor's
				// name.
				floor.depts.add(PlanEntity$Dept.fromJson(jsonDept, floor));
			}
		}
		return floor;
	}
}
