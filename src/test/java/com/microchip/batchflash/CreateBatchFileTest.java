/*
 * Runs the batch-file action end to end: each case sets the selected project, runs the action on
 * the event thread, then checks the dialog message followed by any written batch file. A global
 * window listener captures and closes each dialog so that the modal message never blocks the run.
 */
package com.microchip.batchflash;

import static org.junit.Assert.*;

import com.microchip.mplab.nbide.embedded.makeproject.*;
import java.awt.*;
import java.io.File;
import java.lang.reflect.Proxy;
import javax.swing.*;
import org.apache.commons.io.FileUtils;
import org.junit.*;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;

public class CreateBatchFileTest {

	static Object shown;

	static {
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == java.awt.event.WindowEvent.WINDOW_OPENED) {
				JDialog dialog = (JDialog) e.getSource();
				// Disposing the dialog lets the modal call inside the action return, so
				// invokeAndWait finishes.
				shown = ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage();
				dialog.dispose();
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
	}

	/**
	 * Absolute, because the expected -F path in the batch file is built from it.
	 */
	final File dir = new File("target", "" + hashCode()).getAbsoluteFile();

	String run(Project selected) throws Exception {
		HotProject.selected = selected;
		Example.perform();
		File f = new File(dir, "compileandflash.bat");
		// The message comes first, then the batch text, or the message alone when no file exists.
		return shown + (f.exists() ? FileUtils.readFileToString(f) : "");
	}

	@Test
	public void writesBatchFile() throws Exception {
		String out = run(new MakeProject(dir, "PIC18F4550", "x<sn>BUR1:y", "a.hex"));
		assertTrue(out.startsWith("Successfully create batch file: 'PROJECT_ROOT/compileandflash.bat'@echo off"));
		// The tool text between "<sn>" and ":" is expected as -TSBUR1.
		assertTrue(out.endsWith(" -P18F4550 -TSBUR1 -F\"" + dir + "/a.hex\" -M -OL\n\r"));
	}

	@Test
	public void picksProjectAndMapsDeviceAndTool() throws Exception {
		assertTrue(run(null).endsWith("main project set."));
		// A Project proxy whose methods all return null counts as a non-embedded project.
		assertTrue(run((Project) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {Project.class}, (p, m, a) -> null)).endsWith("embedded project."));
		// With no selected project, the main project is used.
		OpenProjects.getDefault().setMainProject(new MakeProject(dir, "dsPIC33F", "<sn>DEFAULT_PK3:", "a.hex"));
		assertTrue(run(null).contains("-P33F -TPPK3 "));
		assertTrue(run(new MakeProject(dir, "rfPIC12F", "<sn>1:", "a.hex")).contains("-P12F "));
	}
}
