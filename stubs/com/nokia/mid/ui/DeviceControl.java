// Stand-in for the Nokia handset's DeviceControl: no vibration motor here, so each request to
// vibrate is printed to standard output instead.
package com.nokia.mid.ui;

public class DeviceControl {
	/**
	 * Prints the request; the Nokia class vibrates the phone.
	 */
	public static void startVibra(int freq, long duration) {
		System.out.println("vibra " + freq + " " + duration);
	}
}
