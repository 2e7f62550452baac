package com.talvetor.palmHospital.navigation;

import android.graphics.PointF;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plan of the hospital buildings, their floors and depts; width and height are the size of the
 * plan in absolute pixels and are used to turn points into 0..1 fractions.
 */
public class PlanEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private Map<PlanEntity$Building, PlanEntity$BuildingPosition> buildingPositions = new HashMap<PlanEntity$Building, PlanEntity$BuildingPosition>();
	private List<PlanEntity$Building> buildings = new ArrayList<PlanEntity$Building>();
	private List<PlanEntity$Dept> depts = new ArrayList<PlanEntity$Dept>();
	private int width;
	private int height;

	public PlanEntity() {
	}

	public PlanEntity(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/**
	 * 绝对坐标转相对坐标
	 */
	public PointF toRelativePoint(int x, int y) {
		// The no-arg constructor leaves width and height at 0, so this throws unless the sized
		// constructor or fromJson was used. Example: (1555, 925) on a 3110x1850 plan gives (0.5,
		// 0.5).
		if (width == 0 || height == 0) {
			throw new RuntimeException("width or height not init.");
		}
		return new PointF(x * 1.0f / width, y * 1.0f / height);
	}

	public void addBuilding(PlanEntity$Building building) {
		// The buildings list and the position map are kept in step. Building does not override
		// equals or hashCode, so the map keys on instance identity.
		PlanEntity$BuildingPosition position = new PlanEntity$BuildingPosition(this);
		position.setCenter(building.centerX, building.centerY);
		position.setPosition(building.position);
		buildings.add(building);
		buildingPositions.put(building, position);
	}

	public void rebuildDeptList() {
		depts.clear();
		// This walks the map's keys, so depts follow HashMap order, not the buildings list order.
		// findDept returns the first match in this order.
		for (PlanEntity$Building building : buildingPositions.keySet()) {
			for (PlanEntity$Floor floor : building.floors) {
				if (floor.getDepts() != null) {
					depts.addAll(floor.getDepts());
				}
			}
		}
	}

	/**
	 * 直接搜索，科室名包含匹配，楼层名精确匹配
	 */
	public PlanEntity$Dept findDept(String deptName, String floorName) {
		for (PlanEntity$Dept dept : depts) {
			if (dept.name.contains(deptName)&&dept.getFloor().getName().equals(floorName)) {
				return dept;
			}
		}
		return null;
	}

	public static PlanEntity fromJson(JSONObject json) throws JSONException {
		PlanEntity entity = new PlanEntity(json.getInt("width"), json
				.getInt("height"));
		JSONArray buildings = json.getJSONArray("buildings");
		for (int i = 0; i < buildings.length(); i++) {
			JSONObject jsonBuilding = buildings.getJSONObject(i);
			entity.addBuilding(PlanEntity$Building.fromJson(jsonBuilding));
		}
		// This must run after every building is added; until then depts is empty and findDept
		// returns null.
		entity.rebuildDeptList();
		return entity;
	}

}
