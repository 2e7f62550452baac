package com.talvetor.palmHospital.navigation.entry;

/**
 * An image of the gallery: its id and the file name of the asset it is decoded from.
 */
public class Image {
	private int id;
	private String fileName;

	public void setId(int id) {
		this.id = id;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
