// Stands in for MPLAB X's HotProject: the project selected in the IDE.
package com.microchip.mplab.nbide.embedded.makeproject;

import org.netbeans.api.project.Project;

public class HotProject {

	public static Project selected;

	public static Project getProject() {
		return selected;
	}
}
