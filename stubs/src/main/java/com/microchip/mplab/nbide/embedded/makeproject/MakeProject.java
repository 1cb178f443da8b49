// Stands in for MPLAB X's embedded project, also its active configuration.
package com.microchip.mplab.nbide.embedded.makeproject;

import com.microchip.mplab.mdbcore.assemblies.*;
import java.io.File;
import org.netbeans.api.project.Project;
import org.openide.filesystems.*;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class MakeProject implements Project, AssemblyProvider {

	private final File dir;
	private final String loadable;
	private final Assembly assembly;

	public MakeProject(File dir, String device, String tool, String loadable) {
		this.dir = dir;
		this.loadable = loadable;
		assembly = new Assembly(device, tool);
	}

	public File getProjectDirectoryFile() {
		return dir;
	}

	public FileObject getProjectDirectory() {
		return FileUtil.toFileObject(dir);
	}

	public Lookup getLookup() {
		return Lookups.singleton(this);
	}

	public Assembly getAssembly() {
		return assembly;
	}

	public MakeProject getActiveConfiguration() {
		return this;
	}

	public String getFinalLoadableFile() {
		return loadable;
	}
}
