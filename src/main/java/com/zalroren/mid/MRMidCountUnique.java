package com.zalroren.mid;

/**
 * Handed to new JobConf(...) by MainGetNumEdges.removeMid only to locate the job's jar; it has no
 * members.
 */
public class MRMidCountUnique {
}
