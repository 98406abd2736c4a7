package com.zalroren.type;

/**
 * Handed to new JobConf(...) by every MainGetSubSet job only to locate the job's jar; it has no
 * members.
 */
public class MRAConvertSub2Type {
}
