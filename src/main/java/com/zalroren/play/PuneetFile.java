/*
 * Moves every file whose name starts with "answer" from one fixed folder into another, printing
 * each name and reporting any move that fails.
 */
package com.zalroren.play;

import java.io.File;
import java.io.FilenameFilter;

public class PuneetFile {
	public static void main(String[] args) {
		String stFromFolder = "/home/user1/WinD/sec-rdfabout/Queries/5-sample-query/temp/evaluate-op-1/";
		String stToFolder = "/home/user1/WinD/sec-rdfabout/Queries/5-sample-query/output/";
		File fromFolder = new File(stFromFolder);
		FilenameFilter ff = new FilenameFilter() {
			public boolean accept(File dir, String name) {
				if (name.startsWith("answer"))
					return true;
				return false;
			}
		};
		// The source folder must exist and be readable, because listFiles returns null otherwise.
		File[] fa = fromFolder.listFiles(ff);
		for (File f : fa) {
			System.out.println(f.getName());
			File newFile = new File(stToFolder + f.getName());
			// renameTo returns false instead of throwing, for example when the target folder is on
			// another file system.
			if (!f.renameTo(newFile))
				System.err.println("Could not move " + f);
		}
	}
}
