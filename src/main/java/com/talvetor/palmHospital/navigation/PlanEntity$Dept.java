package com.talvetor.palmHospital.navigation;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A dept on one floor; it keeps a back-reference to that floor.
 */
public class PlanEntity$Dept implements Serializable {
	private static final long serialVersionUID = 1L;
	public final String name;
	private final PlanEntity$Floor floor;

	public PlanEntity$Dept(PlanEntity$Floor floor, String name) {
		this.floor = floor;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlanEntity$Floor getFloor() {
		return floor;
	}

	public String getFloorName() {
		return floor.getName();
	}

	public static PlanEntity$Dept fromJson(JSONObject json, PlanEntity$Floor floor)
			throws JSONException {
		return new PlanEntity$Dept(floor, json.getString("name"));
	}
}
