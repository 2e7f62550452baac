/*
 * Holds the hospital plan parsed from JSON: the plan's pixel size, its buildings, each building's
 * floors and each floor's depts. Floors keep a back-reference to their building, and depts keep
 * one to their floor. fromJson adds each parsed building through addBuilding, which also records a
 * BuildingPosition from that building's center and outline. Only after all buildings are added
 * does it call rebuildDeptList, which flattens every dept into one list for findDept.
 * toRelativePoint scales plan pixels into 0–1 fractions of the plan size.
 */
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

public class PlanEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Building does not override equals or hashCode, so each key is matched by object identity.
	 */
	private Map<Building, BuildingPosition> buildingPositions = new HashMap<Building, BuildingPosition>();
	/**
	 * Keeps JSON order, unlike the keys of buildingPositions.
	 */
	private List<Building> buildings = new ArrayList<Building>();
	private List<Dept> depts = new ArrayList<Dept>();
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
		// The no-argument constructor leaves both sizes at zero, so this throws until a size is
		// set instead of dividing by zero.
		if (width == 0 || height == 0) {
			throw new RuntimeException("width or height not init.");
		}
		// For example, with width 3110, x = 1555 gives 0.5.
		return new PointF(x * 1.0f / width, y * 1.0f / height);
	}

	public void addBuilding(Building building) {
		BuildingPosition position = new BuildingPosition();
		// The position array is stored by reference, so the Building and its BuildingPosition
		// share the same int array.
		position.setCenter(building.centerX, building.centerY);
		position.setPosition(building.position);
		buildings.add(building);
		buildingPositions.put(building, position);
	}

	public void rebuildDeptList() {
		// Clearing first lets the method run again without duplicating depts.
		depts.clear();
		// Walks the HashMap keys, so buildings come in no fixed order; findDept returns the first
		// match in this order.
		for (Building building : buildingPositions.keySet()) {
			for (Floor floor : building.floors) {
				if (floor.getDepts() != null) {
					depts.addAll(floor.getDepts());
				}
			}
		}
	}

	/**
	 * 直接搜索，科室名包含匹配，楼层名精确匹配
	 */
	public Dept findDept(String deptName, String floorName) {
		// A linear scan. An empty deptName matches every dept on the named floor, and a null one
		// throws NullPointerException.
		for (Dept dept : depts) {
			if (dept.name.contains(deptName)&&dept.getFloor().getName().equals(floorName)) {
				return dept;
			}
		}
		// Returned when no dept matches both names; callers must handle null.
		return null;
	}

	public static PlanEntity fromJson(JSONObject json) throws JSONException {
		// getInt throws JSONException when width or height is missing, which aborts the whole
		// parse.
		PlanEntity entity = new PlanEntity(json.getInt("width"), json
				.getInt("height"));
		JSONArray buildings = json.getJSONArray("buildings");
		for (int i = 0; i < buildings.length(); i++) {
			JSONObject jsonBuilding = buildings.getJSONObject(i);
			entity.addBuilding(Building.fromJson(jsonBuilding));
		}
		entity.rebuildDeptList();
		return entity;
	}

	public static class Building implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name;
		public int[] position;
		public int centerX;
		public int centerY;
		public List<Floor> floors = new ArrayList<Floor>();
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

		public void addFloors(Floor... floors) {
			for (Floor floor : floors) {
				this.floors.add(floor);
			}
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public static Building fromJson(JSONObject json) throws JSONException {
			Building building = new Building();
			building.setName(json.getString("name"));
			// optString gives an empty string when "description" is absent.
			building.setDescription(json.optString("description"));
			building.setCenter(json.getInt("centerX"), json.getInt("centerY"));
			// Required. It is a flat list of ints; the fallback data uses eight of them, as four
			// x,y corners in plan pixels.
			JSONArray position = json.getJSONArray("position");
			int[] pos = new int[position.length()];
			for (int i = 0; i < position.length(); i++) {
				pos[i] = position.getInt(i);
			}
			building.setPosition(pos);
			// "floors" is optional; without it the building has no floors and adds no depts.
			JSONArray jsonFloors = json.optJSONArray("floors");
			if (jsonFloors != null) {
				for (int i = 0; i < jsonFloors.length(); i++) {
					JSONObject jsonFloor = jsonFloors.getJSONObject(i);
					// The floor receives its building before being added, so getBuilding is valid
					// on every parsed floor.
					Floor floor = Floor.fromJson(jsonFloor, building);
					building.addFloors(floor);
				}
			}
			return building;
		}
	}

	public static class Floor implements Serializable {
		private static final long serialVersionUID = 1L;
		private final Building building;
		private final String name;
		private String description;
		private final List<Dept> depts = new ArrayList<Dept>();

		public Floor(Building building, String name) {
			super();
			this.name = name;
			this.building = building;
		}

		public List<Dept> getDepts() {
			return depts;
		}

		public String getName() {
			return name;
		}

		public Building getBuilding() {
			return building;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public static Floor fromJson(JSONObject json, Building building)
				throws JSONException {
			// "name" is required and becomes the exact key that findDept compares against.
			Floor floor = new Floor(building, json.getString("name"));
			floor.setDescription(json.optString("description"));
			// Without "depts" the floor keeps an empty, never-null list.
			JSONArray jsonDepts = json.optJSONArray("depts");
			if (jsonDepts != null) {
				for (int i = 0; i < jsonDepts.length(); i++) {
					JSONObject jsonDept = jsonDepts.getJSONObject(i);
					floor.depts.add(Dept.fromJson(jsonDept, floor));
				}
			}
			return floor;
		}
	}

	/**
	 * A dept on one floor; it keeps a back-reference to that floor.
	 */
	public static class Dept implements Serializable {
		private static final long serialVersionUID = 1L;
		public final String name;
		private final Floor floor;

		public Dept(Floor floor, String name) {
			this.floor = floor;
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public Floor getFloor() {
			return floor;
		}

		/**
		 * Reads through the floor back-reference, so a Dept built with a null floor throws here.
		 */
		public String getFloorName() {
			return floor.getName();
		}

		public static Dept fromJson(JSONObject json, Floor floor)
				throws JSONException {
			return new Dept(floor, json.getString("name"));
		}
	}

	/**
	 * Where a building lies on its plan, in the plan's absolute pixels.
	 */
	public class BuildingPosition implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * The values are copied from the building when addBuilding runs.
		 */
		private int centerX;
		private int centerY;
		private int[] position;

		public BuildingPosition() {
		}

		public void setCenter(int x, int y) {
			centerX = x;
			centerY = y;
		}

		/**
		 * Keeps the caller's array itself rather than a copy.
		 */
		public void setPosition(int[] position) {
			this.position = position;
		}
	}
}
