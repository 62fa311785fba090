/*
 * Compares Camera.Size values by area, height times width, for sorting.
 */
package com.miretec.projectflow.utils.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 尺寸大小比较器
 * 
 */
class SizeAreaComparator implements Comparator<Camera.Size> {
	
	final TorchController owner;

	SizeAreaComparator(TorchController owner) {
		this.owner = owner;
	}

	// larger area sorts first
	@Override
	public int compare(Camera.Size a, Camera.Size b) {
		int aArea = a.height * a.width;
		int bArea = b.height * b.width;
		// Three-way comparison that puts b before a; e.g. a=1920x1080, b=1280x720 returns -1.
		return bArea < aArea ? -1 : bArea > aArea ? 1 : 0;
	}
}
