// Stands in for MPLAB X's AssemblyProvider.
package com.microchip.mplab.mdbcore.assemblies;

public interface AssemblyProvider {

	Assembly getAssembly();
}
