/*
 * Elastic ease-out: 2^(-10t)·sin((t−p/4)·2π/p)+1 with p=0.6 gives 0 at t=0, overshoots, then
 * settles near 1.
 */
package com.miretec.projectflow.utils.interpolator;

import android.view.animation.LinearInterpolator;

public class ElasticInterpolator extends LinearInterpolator {
	private float period = 0.3f * 2;
	@Override
	public float getInterpolation(float input) {
		return (float) (Math.pow(2, -10 * input)
				* Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
	}
}
