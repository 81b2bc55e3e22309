/*
 * Callback contract for reporting acceleration changes and detected shakes.
 */
package com.apps.women.security.Commons;

public interface AccelerometerListener {
	public void onAccelerationChanged(float x, float y, float z);

	public void onShake(float force);
}
