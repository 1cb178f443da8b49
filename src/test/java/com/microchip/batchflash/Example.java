package com.microchip.batchflash;

import com.microchip.mplab.nbide.embedded.makeproject.*;
import java.awt.EventQueue;
import java.io.File;
import org.openide.awt.Actions;

// Does MPLAB X's part: selects a project and runs the action.
public class Example {

	/**
	 * Arguments: project directory, device, tool, loadable file.
	 */
	public static void main(String[] args) throws Exception {
		HotProject.selected = new MakeProject(new File(args[0]), args[1], args[2], args[3]);
		perform();
	}

	static void perform() throws Exception {
		// Runs the action on the event thread and waits for it to return.
		EventQueue.invokeAndWait(() -> Actions.forID("Build", "com.microchip.batchflash.CreateBatchFile").actionPerformed(null));
	}
}
