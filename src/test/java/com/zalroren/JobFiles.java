package com.zalroren;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Test helper: writes a job's input files, reads the part files it writes and captures what a
 * program prints.
 */
public class JobFiles {

	public interface Call {
		void run() throws Exception;
	}

	/** Writes the lines into the file, creating its folders. */
	public static void write(File file, String... lines) throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), Arrays.asList(lines));
	}

	/** The lines of the files in a job's output folder whose names start with prefix, sorted. */
	public static List<String> read(File dir, String prefix) throws IOException {
		List<String> lines = new ArrayList<String>();
		for (File f : dir.listFiles((d, name) -> name.startsWith(prefix)))
			lines.addAll(Files.readAllLines(f.toPath()));
		Collections.sort(lines);
		return lines;
	}

	/** What the call prints to standard output and error together. */
	public static String printed(Call call) throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream out = System.out, err = System.err;
		System.setOut(new PrintStream(buf, true));
		System.setErr(new PrintStream(buf, true));
		try {
			call.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		return buf.toString();
	}
}
