package com.talvetor.palmHospital.navigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Building has no equals or hashCode override, so PlanEntity's position map treats each instance
 * as a distinct key.
 */
public class PlanEntity$Building implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public int[] position;
	public int centerX;
	public int centerY;
	public List<PlanEntity$Floor> floors = new ArrayList<PlanEntity$Floor>();
	public String description;

	public void setName(String name) {
		this.name = name;
	}

	public void setPosition(int... ints) {
		this.position = ints;
	}

	public void setCenter(int x, int y) {
		centerX = x;
		centerY = y;
	}

	public void addFloors(PlanEntity$Floor... floors) {
		for (PlanEntity$Floor floor : floors) {
			this.floors.add(floor);
		}
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * name, centerX, centerY and position are required, and getString or getInt throws
	 * JSONException when they are missing. description and floors are optional.
	 */
	public static PlanEntity$Building fromJson(JSONObject json) throws JSONException {
		PlanEntity$Building building = new PlanEntity$Building();
		building.setName(json.getString("name"));
		building.setDescription(json.optString("description"));
		building.setCenter(json.getInt("centerX"), json.getInt("centerY"));
		JSONArray position = json.getJSONArray("position");
		// position is a flat list of coordinates. The built-in plan gives 8 values, an x,y pair
		// for each of four corners.
		int[] pos = new int[position.length()];
		for (int i = 0; i < position.length(); i++) {
			pos[i] = position.getInt(i);
		}
		building.setPosition(pos);
		JSONArray jsonFloors = json.optJSONArray("floors");
		if (jsonFloors != null) {
			for (int i = 0; i < jsonFloors.length(); i++) {
				JSONObject jsonFloor = jsonFloors.getJSONObject(i);
				// Each floor gets a back-reference to this building before it is added to the
				// list.
				PlanEntity$Floor floor = PlanEntity$Floor.fromJson(jsonFloor, building);
				building.addFloors(floor);
			}
		}
		return building;
	}
}
