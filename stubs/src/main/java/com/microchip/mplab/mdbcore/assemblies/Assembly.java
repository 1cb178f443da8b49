// Stands in for MPLAB X's Assembly.
package com.microchip.mplab.mdbcore.assemblies;

public class Assembly {

	private final String device, tool;

	public Assembly(String device, String tool) {
		this.device = device;
		this.tool = tool;
	}

	public String GetDeviceName() {
		return device;
	}

	public String GetToolID() {
		return tool;
	}
}
