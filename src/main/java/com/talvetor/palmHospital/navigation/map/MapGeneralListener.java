package com.talvetor.palmHospital.navigation.map;

/**
 * Engine-wide map errors, handed on by {@link MapManager} from the map SDK. Codes: 2 network
 * connection failed, 3 bad network data, 300 wrong map key.
 */
public interface MapGeneralListener {

	void onGetNetworkState(int iError);

	void onGetPermissionState(int iError);

}
