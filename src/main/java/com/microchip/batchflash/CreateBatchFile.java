/*
 * Adds a Tools menu action that writes compileandflash.bat into an embedded project's root
 * directory from a bundled template. It picks the hot project, falling back to the main project,
 * then reads the device, tool serial and final loadable file from that project's assembly and
 * active configuration. It shortens these values and substitutes them, with the project and
 * install paths, for the template's VAR_ placeholders. Errors and success are reported in modal
 * dialogs.
 */
package com.microchip.batchflash;

import com.microchip.mplab.mdbcore.assemblies.Assembly;
import com.microchip.mplab.mdbcore.assemblies.AssemblyProvider;
import com.microchip.mplab.nbide.embedded.makeproject.HotProject;
import com.microchip.mplab.nbide.embedded.makeproject.MakeProject;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Paths;

import javax.swing.JOptionPane;

import org.apache.commons.io.FileUtils;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.ui.OpenProjects;
import org.openide.awt.ActionID;
import org.openide.awt.ActionReference;
import org.openide.awt.ActionRegistration;

@ActionID(category = "Build", id = "com.microchip.batchflash.CreateBatchFile")
@ActionRegistration(displayName = "#CTL_CreateBatchFile")
@ActionReference(path = "Menu/Tools")
public final class CreateBatchFile implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent evt) {

		Project actProject = HotProject.getProject();
		if (actProject == null) {
			actProject = OpenProjects.getDefault().getMainProject();
		}

		if (actProject == null) {
			showError("No project selected or no main project set.");
			return;
		}

		// Only a MakeProject provides the assembly and active configuration read below.
		if (!(actProject instanceof MakeProject)) {
			showError("Invalid project selected, please select an embedded project.");
			return;
		}

		MakeProject makeProject = (MakeProject) actProject;
		AssemblyProvider makeProjectAssemblyProvider = makeProject.getLookup()
				.lookup(AssemblyProvider.class);
		Assembly makeProjectAssembly = makeProjectAssemblyProvider.getAssembly();

		String device = makeProjectAssembly.GetDeviceName();
		// dsPIC and rfPIC are tested before plain PIC, because replacing only "PIC" would turn
		// "dsPIC33FJ128" into "dsP33FJ128" instead of "P33FJ128".
		if(device.contains("dsPIC")){
			device = device.replace("dsPIC", "P");
		}else if(device.contains("rfPIC")){
			device = device.replace("rfPIC", "P");
		}else{
			device = device.replace("PIC", "P");
		}
		
		String projectRootDir = makeProject.getProjectDirectoryFile().getAbsolutePath();

		// Tool id holds the serial number between "<sn>" and the next ':'
		String tool = makeProjectAssembly.GetToolID();
		tool = tool.substring(tool.indexOf("<sn>") + 4);
		// For an id like "x<sn>BUR1:y" this yields "BUR1", which becomes "SBUR1". The id must
		// contain a ':' after the marker, or substring throws.
		tool = tool.substring(0, tool.indexOf(":"));
		if(tool.trim().equals("DEFAULT_PK3")){
			tool = "PPK3";
		}else{
			tool = "S" + tool;
		}

		// With the working directory at /opt/app/bin, the absolute path is "/opt/app/bin/.", the
		// first getParent gives "/opt/app/bin" and the second gives "/opt/app".
		String appRootDir = Paths.get(".").toAbsolutePath().getParent().getParent().toString();
		// The leading slash lets the template append this file directly to a directory path.
		String hexToFlash = "/" + makeProject.getActiveConfiguration().getFinalLoadableFile();

		String template = "";
		try {
			InputStream in = getClass().getResourceAsStream("/com/microchip/batchflash/resources/compileandprogram.bat");
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			StringBuilder out = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				out.append(line);
				out.append("\n\r");

			}
			template = out.toString();
			reader.close();
		} catch (Exception e) {
			showError("Unable to read resources! " + e.getMessage());
		}

		template = template.replace("VAR_PROJECTROOT", projectRootDir);
		template = template.replace("VAR_MPLABXROOT", appRootDir);
		template = template.replace("VAR_DEVICE", device);
		template = template.replace("VAR_TOOL", tool);
		template = template.replace("VAR_HEXFILE", hexToFlash);
		
		// Any existing batch file is deleted first, so the new content fully replaces it.
		File f = new File(projectRootDir + "/compileandflash.bat");
		if(f.exists()){
			f.delete();
		}
		try {
			FileUtils.writeStringToFile(f, template);
		} catch (IOException e) {
			showError("Unable to write file! " + e.getMessage());
			return;
		}
		
		showInfo("Successfully create batch file: 'PROJECT_ROOT/compileandflash.bat'");
	}

	private void showInfo(String message) {
		JOptionPane.showMessageDialog(null, message);
	}

	private void showError(String message) {
		// Shows Yes/No buttons, but the chosen answer is not read.
		JOptionPane.showConfirmDialog(null, message, "Error", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
	}

}
