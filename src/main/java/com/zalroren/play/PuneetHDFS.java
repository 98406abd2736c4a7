/*
 * Loads the cluster's core and HDFS site settings, gets the default file system they name, and
 * copies a local file into it, printing any IOException.
 */
package com.zalroren.play;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class PuneetHDFS {
	public static void main(String[] args) {
		Configuration conf = new Configuration();
        // set for my hdfs instance
        conf.addResource(new Path("/home/user1/WinD/sw/hadoop-1.0.0/conf/core-site.xml"));
        conf.addResource(new Path("/home/user1/WinD/sw/hadoop-1.0.0/conf/hdfs-site.xml"));
        FileSystem fs;
		try {
			fs = FileSystem.get(conf);
			// The source path is read from the local disk, and the target path is resolved in the
			// file system obtained from the loaded settings.
			fs.copyFromLocalFile(new Path("/home/user1/temp/a"), new Path("/home/user1/temp/b"));
     } catch (IOException e) {
    	 e.printStackTrace();
     }   
	}
}
