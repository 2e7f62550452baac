package com.talvetor.palmHospital.navigation;

import java.io.Serializable;

/**
 * Where a building lies on its plan, in the plan's absolute pixels.
 */
public class PlanEntity$BuildingPosition implements Serializable {
	private static final long serialVersionUID = 1L;
	private int centerX;
	private int centerY;
	private int[] position;

	public PlanEntity$BuildingPosition(PlanEntity plan) {
	}

	public void setCenter(int x, int y) {
		centerX = x;
		centerY = y;
	}

	public void setPosition(int[] position) {
		this.position = position;
	}
}
